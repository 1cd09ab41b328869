package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

final class DeleteProfileDialogListener
        implements DialogInterface.OnClickListener
{

    final ProfilesActivity activity;
    final unnamed.ProfileListStore item;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Only the positive button deletes the profile. The adapter may be null, and then no
        // refresh is done.
        if (i == DialogInterface.BUTTON_POSITIVE)
        {
            unnamed.DataStore.getInstance().profiles.removeItem(item);
            if (activity.adapter != null)
            {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    DeleteProfileDialogListener(ProfilesActivity profilesactivity, unnamed.ProfileListStore profile)
    {
        activity = profilesactivity;
        item = profile;
    }
}
