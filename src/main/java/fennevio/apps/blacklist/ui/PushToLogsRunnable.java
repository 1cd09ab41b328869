/*
 * Applies the block filters to the given log entries, then dismisses the progress dialog on the UI
 * thread.
 */
package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.utils.PhoneLogHelper;

import tiny.lib.misc.App;

import unnamed.EntryStore;
import unnamed.Logger;

final class PushToLogsRunnable implements Runnable {
	final ListsActivity activity;
	final EntryStore logs;
	final ProgressDialog progressDialog;

	PushToLogsRunnable(ListsActivity activity, EntryStore logs, ProgressDialog progressDialog) {
		this.activity = activity;
		this.logs = logs;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void run() {
		// A failing filter pass is only logged, so the dismiss below still runs.
		try {
			PhoneLogHelper.blockByFilters(logs);
		} catch (Exception e) {
			Logger.error("pushToLogs failed", e);
		}
		App.runOnUiThread(new DismissProgressRunnable(this.progressDialog));
	}
}
