package fennevio.apps.blacklist.ui;

import android.widget.Toast;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.App;

final class BackupFailedToast implements Runnable
{

final BackupTask parent;

BackupFailedToast(BackupTask operation)
{
	super();
	parent = operation;
}

/**
 * @see java.lang.Runnable#run()
 */
@Override
public final void run()
{
	// The failed backup's progress dialog is closed here; a late dismiss is ignored.
	try
	{
		parent.dialog.dismiss();
	}
	catch (Exception e)
	{
	}
	// Uses the application context, so the toast does not depend on an activity.
	Toast.makeText(App.getContext(), R.string.toast_error_backup, Toast.LENGTH_SHORT).show();
}
}
