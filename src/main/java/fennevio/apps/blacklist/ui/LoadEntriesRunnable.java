package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.RendererAdapter;

import unnamed.Database;
import unnamed.EntriesList;

final class LoadEntriesRunnable implements Runnable {

	final EntriesListActivity activity;

	LoadEntriesRunnable(EntriesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.entries = (EntriesList) Database.getInstance().logs.findById(activity.listId);
		// If no log matches listId, nothing is shown and the adapter stays unset. Only attaching
		// the adapter goes through runOnUiThread.
		if (activity.entries != null) {
			activity.adapter = new RendererAdapter(activity, activity.entries.getEntries(), 1,
					activity.renderer);
			activity.runOnUiThread(new ShowEntriesRunnable(this));
		}
	}
}
