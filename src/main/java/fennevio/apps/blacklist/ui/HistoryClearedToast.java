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
	// Shown once clearing finishes; 0 is Toast.LENGTH_SHORT.
	Toast.makeText(this.clearTask.parent.activity, R.string.offer_history_cleared, 0).show();
}
}
