/*
 * UI-thread half of entry loading: it sets the list's name as the subtitle and attaches the
 * adapter that LoadEntriesRunnable built.
 */
package fennevio.apps.blacklist.ui;

final class ShowEntriesRunnable implements Runnable {

	final LoadEntriesRunnable owner;

	ShowEntriesRunnable(LoadEntriesRunnable loader) {
		owner = loader;
	}

	@Override
	public final void run() {
		owner.activity.getActionBarView().setSubTitle(owner.activity.entryStore.entryList.name);
		owner.activity.getListView().setAdapter(owner.activity.adapter);
	}
}
