package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;

import tiny.lib.misc.App;

final class LogClearTask implements Runnable
{
	/**
	 * Parent dialog activity
	 */
	final LogActivity activity;
	
	/**
	 * And its associated progress dialog
	 */
	final ProgressDialog dialog;
	
	/**
	 * Constructor. 
	 * 
	 * @param parent
	 *     Parent {@link LogActivity} instance
	 * @param progressDialog
	 *     The dialog
	 */
	LogClearTask (final LogActivity parent, final ProgressDialog progressDialog)
	{
		super();
		activity = parent;
		dialog = progressDialog;
	}

	/**
	 * Runnable
	 */
	@Override
	public final void run()
	{
		// Reformatting runs inside this task. LogPagesRunnable is posted through AppUtils only
		// after reformatLogs returns.
		LogActivity.reformatLogs(activity, dialog);
		App.post(new LogPagesRunnable(this));
	}
}
