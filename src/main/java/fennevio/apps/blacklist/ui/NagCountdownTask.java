/*
 * Shows the remaining count on the nag dialog's continue button, formatted through the
 * nag_button_continue string. Each instance carries one fixed count.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;

final class NagCountdownTask implements Runnable
{
	final NagScreenStartDialog dialog;
	final int count;
	
	NagCountdownTask(final NagScreenStartDialog dialog1, final int count)
	{
		dialog = dialog1; this.count = count;
	}

	@Override
	public final void run()
	{
		this.dialog.continueButton.setText(dialog.getString(R.string.nag_button_continue, count));
	}
}
