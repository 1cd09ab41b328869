/*
 * Runnable that shows the backup password prompt. The entry goes to a PasswordEntryListener bound
 * to this task, which reaches the backup activity through the parent field.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;

final class PasswordPromptTask implements Runnable
{
	final BackupActivity parent;

	PasswordPromptTask(final BackupActivity protection)
	{
		parent = protection;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run ()
	{
		DialogFactory.createDialog(R.string.password_protect_title, R.string.msg_enter_password, new PasswordEntryListener(this), R.string.ok).show();
	}
	
	
}
