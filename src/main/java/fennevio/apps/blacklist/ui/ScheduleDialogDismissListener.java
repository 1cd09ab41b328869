/*
 * Refreshes the schedule setup activity's summaries whenever the dialog it is attached to closes,
 * so edits made in that dialog show up.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

final class ScheduleDialogDismissListener implements DialogInterface.OnDismissListener
{
final ScheduleSetupActivity activity;

ScheduleDialogDismissListener (final ScheduleSetupActivity activity1)
{
	super();
	activity = activity1;
}

/**
 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
 */
@Override
public final void onDismiss (final DialogInterface dialog)
{
	this.activity.refreshSummaries();
}
}
