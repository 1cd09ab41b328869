package fennevio.apps.blacklist.ui;

import android.widget.Toast;

import fennevio.apps.blacklist.R;
import tiny.lib.misc.AppUtils;

final class BackupFailedToast implements Runnable
{

final BackupOperation parent;

BackupFailedToast(BackupOperation operation)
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
	// Uses the application context, so the toast does not depend on an activity.
	Toast.makeText(AppUtils.getAppContext(), R.string.toast_error_backup, 0).show();
}
}
