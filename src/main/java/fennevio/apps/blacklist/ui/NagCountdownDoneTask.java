package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.AppSettings;
import fennevio.apps.blacklist.R;

final class NagCountdownDoneTask implements Runnable
{
	final NagScreenStartDialog dialog;

	NagCountdownDoneTask(final NagScreenStartDialog dialog1)
	{
		dialog = dialog1;
	}

	/**
	 * Runnable
	 */
	@Override
	public final void run ()
	{
		// When the countdown is over, the button becomes usable. If the nag is suppressed, the
		// dialog closes right away.
		this.dialog.button.setText(R.string.nag_button_continue_n);
		this.dialog.button.setEnabled(true);
		if (AppSettings.isNagSuppressed())
			this.dialog.finish();
	}
}
