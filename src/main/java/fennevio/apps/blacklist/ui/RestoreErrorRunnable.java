package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.DialogUtils;

/**
 * Shows the restore-failure alert, taking its text from the owning task's activity.
 */
final class RestoreErrorRunnable implements Runnable
{
	final RestoreTask owner;

	RestoreErrorRunnable(RestoreTask owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		DialogUtils.createAlertDialog(owner.activity.getString(R.string.msg_error_resotring),
			new int[] { R.string.ok }).show();
	}
}
