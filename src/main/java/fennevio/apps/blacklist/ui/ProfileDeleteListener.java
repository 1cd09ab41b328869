package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.Prefs;

import unnamed.ProfileItem;

/**
 * Handles the profile dialog. Positive turns schedules off and then does the neutral action:
 * select this profile and make it current. Any other button does nothing.
 */
final class ProfileDeleteListener implements DialogInterface.OnClickListener {

    final ProfilesActivity activity;
    final ProfileItem profile;


    ProfileDeleteListener(ProfilesActivity activity, ProfileItem profile) {
        this.activity = activity;
        this.profile = profile;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Prefs.setSchedulesEnabled(false);
                // falls through to the neutral action

            case DialogInterface.BUTTON_NEUTRAL:

                // Clearing first leaves this profile as the only selected item in the adapter.
                activity.adapter.clearSelection();
                activity.adapter.setSelected(profile, true);

                Prefs.setCurrentProfileId(this.profile.profile._id);
                break;
        }
    }
}
