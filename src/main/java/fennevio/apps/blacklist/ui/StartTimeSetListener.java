/*
 * Stores the start time picked in a time picker on the activity's schedule, as minutes since
 * midnight, then refreshes the summaries.
 */
package fennevio.apps.blacklist.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener
{

/**
 * Parent activity
 */
final ScheduleSetupActivity activity;

/**
 * Constructor.
 * 
 * @param parent
 *     Activity
 */
StartTimeSetListener (final ScheduleSetupActivity parent)
{
	super();
	activity = parent;
}

/**
 * @see android.app.TimePickerDialog.OnTimeSetListener#onTimeSet(android.widget.TimePicker, int, int)
 */
@Override
public final void onTimeSet (final TimePicker view, final int hour, final int minute)
{
	// For example, 7:30 gives 7 * 60 + 30 = 450. With picker hours 0 to 23, values run from 0 to
	// 1439.
	activity.schedule.schedule.startTime = hour * 60 + minute;
	activity.refreshSummaries();
}
}
