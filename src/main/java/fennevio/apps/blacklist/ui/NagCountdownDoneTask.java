package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.AppConfig;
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
		// When the countdown is over, the button becomes usable. Once the app is licensed, the
		// dialog closes right away.
		this.dialog.continueButton.setText(R.string.nag_button_continue_n);
		this.dialog.continueButton.setEnabled(true);
		if (AppConfig.isLicensed())
			this.dialog.finish();
	}
}
