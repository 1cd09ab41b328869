package fennevio.apps.blacklist.ui;

import java.util.List;

import tiny.lib.misc.AppUtils;
import unnamed.DataManager;
import unnamed.HistoryEntry;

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
		final List<HistoryEntry> entries = DataManager.getInstance().historyDao.getAll();
		if (entries != null) {
			// The list is copied to an array first, so removing entries cannot disturb the list
			// being iterated.
			final HistoryEntry[] ids = entries.toArray(new HistoryEntry[entries.size()]);
			for (final HistoryEntry entry : ids)
				DataManager.getInstance().historyDao.removeListById(entry);
		}
		// The toast is posted even when getAll returns null.
		AppUtils.postTask(new HistoryClearedToast(this));
	}
}
