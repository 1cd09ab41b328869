/*
 * Stores the picked time as the schedule's start in minutes after midnight, so 7:30 gives 7 * 60 +
 * 30 = 450, then refreshes the summaries.
 */
package fennevio.apps.blacklist.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class ScheduleTimeSetListener
        implements TimePickerDialog.OnTimeSetListener
{

    final ScheduleSetupActivity activity;

    @Override
    public final void onTimeSet(TimePicker timepicker, int i, int j)
    {
        activity.schedule.schedule.startTime = i * 60 + j;
        activity.refreshSummaries();
    }

    ScheduleTimeSetListener(ScheduleSetupActivity schedulesetupactivity)
    {
        activity = schedulesetupactivity;
    }
}
