/*
 * Confirms clearing the history. Only the positive button starts a ClearHistoryTask through
 * ThreadUtils.runAsync, passing this listener as the task's parent so the later toast can reach
 * the settings activity.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import tiny.lib.misc.utils.ThreadUtils;

final class ClearHistoryConfirmListener implements DialogInterface.OnClickListener
{
/**
 * Parent activity
 */
final SettingsActivity activity;

/**
 * Constructor.
 * 
 * @param parent
 *     Parent activity
 */
ClearHistoryConfirmListener (final SettingsActivity parent)
{
	super();
	activity = parent;
}

/**
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
@Override
public final void onClick (final DialogInterface dialog, final int which)
{
	// Any other button does nothing, leaving the history untouched.
	if (DialogInterface.BUTTON1 == which) {
		ThreadUtils.runAsync(new ClearHistoryTask(this));
	}
}

}
