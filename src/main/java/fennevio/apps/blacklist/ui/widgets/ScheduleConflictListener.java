package fennevio.apps.blacklist.ui.widgets;

import android.content.DialogInterface;

import unnamed.ProfileEntry;

final class ScheduleConflictListener
    implements DialogInterface.OnClickListener
{

    final ProfileChangeDialog dialog;
    final ProfileEntry item;

    ScheduleConflictListener(ProfileChangeDialog profilechangedialog, ProfileEntry entry)
    {
        dialog = profilechangedialog;
        item = entry;
    }

    /**
     * -1 and -3 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEUTRAL. Any other choice keeps the
     * current profile. The dialog finishes in every case.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
            case -1:
                fennevio.apps.blacklist.Prefs.setSchedulesEnabled(false);
                // falls through: disabling scheduling also switches the profile
            case -3:
                fennevio.apps.blacklist.Prefs.selectProfile(item.profile._id);
                break;
            default:
                break;
        }
        dialog.finish();
    }
}
