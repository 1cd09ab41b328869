package fennevio.apps.blacklist.ui;

import android.widget.Toast;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.App;

final class BackupCompleteTask implements Runnable
{

/**
 * Parent Task
 */
final PasswordBackupTask parent;

/**
 * @param task
 *     Backup task whose progress dialog gets dismissed
 */
BackupCompleteTask(PasswordBackupTask task)
{
	super();
	parent = task;
}

/**
 * @see java.lang.Runnable#run()
 */
@Override
public final void run()
{
	try
	{
		// Dismiss and toast share one guard. If dismiss throws, the toast is skipped and the error
		// is ignored.
		parent.dialog.dismiss();
		Toast.makeText(App.getContext(), R.string.toast_backup_complete, Toast.LENGTH_SHORT).show();
	}
	catch (Exception e)
	{
		// ignore
	}
}
}
