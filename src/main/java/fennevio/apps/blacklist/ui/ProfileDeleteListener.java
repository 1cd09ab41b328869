/*
 * Dialog button handler that applies a profile. The positive button also turns schedules off;
 * then, like the neutral button, it selects only this profile in the list and makes it the active
 * profile. Other buttons do nothing.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.AppConfig;
import unnamed.ProfileListStore;

import android.content.DialogInterface;



final class ProfileDeleteListener implements DialogInterface.OnClickListener {

    final ProfilesActivity activity;
    final ProfileListStore profile;


    ProfileDeleteListener(ProfilesActivity activity, ProfileListStore profile) {
        this.activity = activity;
        this.profile = profile;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                AppConfig.setSchedulesEnabled(false);
                // falls through to the neutral action

            case DialogInterface.BUTTON_NEUTRAL:

                // Clearing first leaves this profile as the single selected row.
                activity.adapter.clearSelection();
                activity.adapter.setSelected(profile, true);

                AppConfig.setActiveProfileId(this.profile.profile._id);
                break;
        }
    }
}
