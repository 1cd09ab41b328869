/*
 * Loads one entry list for EntriesListActivity. It looks the list up by the activity's listId and
 * builds an adapter over all of its entries, then posts ShowEntriesRunnable through runOnUiThread
 * to display them.
 */
package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.ObjectListAdapter;
import unnamed.DataStore;
import unnamed.EntryStore;



final class LoadEntriesRunnable implements Runnable {

	final EntriesListActivity activity;

	LoadEntriesRunnable(EntriesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.entryStore = (EntryStore) DataStore.getInstance().lists.getById(activity.listId);
		// If no list has that id, nothing is posted and the adapter is left unchanged.
		if (activity.entryStore != null) {
			activity.adapter = new ObjectListAdapter(activity, activity.entryStore.getAll(), 1,
					activity.renderer);
			activity.runOnUiThread(new ShowEntriesRunnable(this));
		}
	}
}
