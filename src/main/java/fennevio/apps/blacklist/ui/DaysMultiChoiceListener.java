/*
 * Keeps the schedule's day set in step with a multi-choice dialog: each tick or untick sets the
 * clicked day on the parent activity's schedule.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

final class DaysMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
final ScheduleSetupActivity activity;

DaysMultiChoiceListener (final ScheduleSetupActivity actvt)
{
	super();
	activity = actvt;
}

/**
 * @see android.content.DialogInterface.OnMultiChoiceClickListener#onClick(android.content.DialogInterface, int, boolean)
 */
@Override
public final void onClick (final DialogInterface dialog, final int which, final boolean isChecked)
{
	// The item position is used as the day index, so the dialog's item order must match setDay's
	// numbering.
	this.activity.schedule.getDays().setDay(which, isChecked);
}
}
