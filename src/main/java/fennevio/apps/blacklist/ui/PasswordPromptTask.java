package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.Dialogs;

final class PasswordPromptTask implements Runnable
{
	final PasswordProtection parent;

	PasswordPromptTask(final PasswordProtection protection)
	{
		parent = protection;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run ()
	{
		// Entered passwords go to PasswordEntryListener, which keeps this task as its parent.
		Dialogs.createPasswordDialog(R.string.password_protect_title, R.string.msg_enter_password, new PasswordEntryListener(this), R.string.ok).show();
	}
	
	
}
