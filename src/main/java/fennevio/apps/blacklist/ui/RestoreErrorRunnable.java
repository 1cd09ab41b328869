package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;

/**
 * Shows the restore-failure alert, taking its text from the owning task's activity. Posted to the
 * UI thread when any step of the plain or the password restore throws.
 */
final class RestoreErrorRunnable implements Runnable
{
	final BackupActivity activity;

	RestoreErrorRunnable(RestoreDataTask owner)
	{
		this.activity = owner.activity;
	}

	RestoreErrorRunnable(EncryptedRestoreTask owner)
	{
		this.activity = owner.activity;
	}

	@Override
	public final void run()
	{
		DialogFactory.createDialog(activity.getString(R.string.msg_error_resotring),
			new int[] { R.string.ok }).show();
	}
}
