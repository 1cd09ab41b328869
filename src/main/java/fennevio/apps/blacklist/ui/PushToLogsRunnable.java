package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.utils.PhoneLogUtils;

import tiny.lib.misc.App;

import unnamed.EntriesList;
import unnamed.Logger;

final class PushToLogsRunnable implements Runnable {
	final ListsActivity activity;
	final EntriesList logs;
	final ProgressDialog progressDialog;

	PushToLogsRunnable(ListsActivity activity, EntriesList logs, ProgressDialog progressDialog) {
		this.activity = activity;
		this.logs = logs;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void run() {
		// Failures are logged and swallowed, so the progress dialog is always dismissed on the UI
		// thread.
		try {
			PhoneLogUtils.blockByFilters(logs);
		} catch (Exception e) {
			Logger.error("pushToLogs failed", e);
		}
		App.runOnUiThread(new DismissProgressRunnable(this));
	}
}
