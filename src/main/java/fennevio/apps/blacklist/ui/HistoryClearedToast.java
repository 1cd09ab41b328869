/*
 * Runnable posted by ClearHistoryTask after deletion. It shows a short toast on the settings
 * activity, reached through the task and its confirm listener.
 */
package fennevio.apps.blacklist.ui;

import android.widget.Toast;

import fennevio.apps.blacklist.R;

final class HistoryClearedToast implements Runnable
{

final ClearHistoryTask clearTask;

HistoryClearedToast(ClearHistoryTask task)
{
	super();
	clearTask = task;
}

/**
 * Runnable.
 */
@Override
public final void run()
{
	// Shown once clearing finishes.
	Toast.makeText(this.clearTask.parent.activity, R.string.offer_history_cleared, Toast.LENGTH_SHORT).show();
}
}
