/*
 * Runnable that shows the progress dialog it was built with, so the show can be scheduled like any
 * other task.
 */
package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;

final class ShowProgressTask implements Runnable
{
	final LogActivity activity;
	final ProgressDialog dialog;
	
	ShowProgressTask(LogActivity activity, ProgressDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void run()
	{
		this.dialog.show();
	}
}
