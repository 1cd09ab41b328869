package fennevio.apps.blacklist.ui.widgets;

import android.content.DialogInterface;

import unnamed.ProfileListStore;

final class ScheduleConflictListener
    implements DialogInterface.OnClickListener
{

    final ProfileChangeDialog dialog;
    final ProfileListStore item;

    ScheduleConflictListener(ProfileChangeDialog profilechangedialog, ProfileListStore entry)
    {
        dialog = profilechangedialog;
        item = entry;
    }

    /**
     * Any other choice keeps the current profile. The dialog finishes in every case.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
            case DialogInterface.BUTTON_POSITIVE:
                fennevio.apps.blacklist.AppConfig.setSchedulesEnabled(false);
                // falls through: disabling scheduling also switches the profile
            case DialogInterface.BUTTON_NEUTRAL:
                fennevio.apps.blacklist.AppConfig.setActiveProfileId(item.profile._id);
                break;
            default:
                break;
        }
        dialog.finish();
    }
}
