/*
 * Keeps an id-keyed cache of display wrappers over notify-number database rows. New rows are saved
 * before being wrapped, so the cache key is the row's _id. Lookups by id check the cache before
 * loading a single row. Deletion drops the cache entry before deleting the row.
 */
package unnamed;

import fennevio.apps.blacklist.db.raw.RawNotifyNumber;

import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;

import java.util.ArrayList;

public final class NotifyNumberStore extends tiny.lib.sorm.KeyedCollection {

	@Override
	public final Object load(tiny.lib.sorm.Session session) {
		RawNotifyNumber nn = new RawNotifyNumber();
		nn.save(session);

		NotifyNumberDisplay ret = new NotifyNumberDisplay(nn);
		addItem(nn._id, ret);

		return ret;
	}

	@Override
	public final Object loadById(tiny.lib.sorm.Session session, int id) {
		NotifyNumberDisplay ret = (NotifyNumberDisplay) itemsById.get(id);
		if (ret == null) {
			RawNotifyNumber nn = new RawNotifyNumber();
			// A null session falls back to the shared one. An id with no matching row leaves ret
			// null and caches nothing.
			if (nn.loadById(session == null ? DatabaseManager.getSession() : session, id)) {
				ret = new NotifyNumberDisplay(nn);
				addItem(nn._id, ret);
			}
		}
		return ret;
	}

	@Override
	public final boolean deleteItem(tiny.lib.sorm.Session session, int index) {
		// The argument is a position in the cache, not an id: the entry is found by position and
		// then removed by its row id.
		NotifyNumberDisplay obj = (NotifyNumberDisplay) itemsById.valueAt(index);
		if (obj == null)
			return false;
		itemsById.remove(obj.number._id);
		return obj.number.delete(session);
	}

	@Override
	protected final void initItems(tiny.lib.sorm.Session session) {
		ArrayList<RawNotifyNumber> unmatchedNumbers = DbStorage.selectList(RawNotifyNumber.class, session, null, null, new String[0]);

		for (int i = 0, c = unmatchedNumbers.size(); i < c; ++i) {
			RawNotifyNumber unmatchedNumber = unmatchedNumbers.get(i);
			// Rows already cached are skipped, so existing wrappers keep their identity when the
			// items are initialized again.
			if (itemsById.indexOfKey(unmatchedNumber._id) < 0) {
				addItem(unmatchedNumber._id, new NotifyNumberDisplay(unmatchedNumber));
			}
		}
	}
}
