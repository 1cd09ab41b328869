/*
 * Deletes each entry in DataStore's notifyNumbers store, then posts HistoryClearedToast through
 * App.post. ClearHistoryConfirmListener starts it through ThreadUtils.runAsync.
 */
package fennevio.apps.blacklist.ui;

import java.util.List;

import tiny.lib.misc.App;

import unnamed.DataStore;
import unnamed.NotifyNumberDisplay;

final class ClearHistoryTask implements Runnable {
	final ClearHistoryConfirmListener parent;

	/**
	 * Constructor
	 */
	ClearHistoryTask (final ClearHistoryConfirmListener cmd) {
		super();
		this.parent = cmd;
	}

	/**
	 * Runnable.
	 */
	@Override
	public final void run () {
		final List<NotifyNumberDisplay> entries = DataStore.getInstance().notifyNumbers.getAll();
		// A null result skips deletion, but the toast is still posted.
		if (entries != null) {
			// The loop runs over an array copy, so it does not depend on the list returned by
			// getAll while items are removed.
			final NotifyNumberDisplay[] ids = entries.toArray(new NotifyNumberDisplay[entries.size()]);
			for (final NotifyNumberDisplay entry : ids)
				DataStore.getInstance().notifyNumbers.removeItem(entry);
		}
		App.post(new HistoryClearedToast(this));
	}
}
