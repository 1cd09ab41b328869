package unnamed;

import android.util.SparseArray;

import fennevio.apps.blacklist.db.raw.RawEntryList;
import fennevio.apps.blacklist.db.raw.RawProfileListItem;

import java.util.ArrayList;

import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;
import tiny.lib.sorm.KeyedCollection;
import tiny.lib.sorm.Session;

/**
 * Cache of the number lists, each wrapped in an EntryStore and keyed by the list _id.
 */
public final class ListCache extends KeyedCollection {

	@Override
	public final Object load(Session session) {
		RawEntryList list = new RawEntryList();
		list.insert(session);
		EntryStore store = new EntryStore(list);
		addItem(list._id, store);
		return store;
	}

	@Override
	public final Object loadById(Session session, int listId) {
		EntryStore store = (EntryStore) itemsById.get(listId);
		if (store == null) {
			RawEntryList list = new RawEntryList();
			// A failed load returns null and caches nothing.
			if (list.loadById((session != null) ? session : DatabaseManager.getSession(), listId)) {
				store = new EntryStore(list);
				addItem(list._id, store);
			}
		}
		return store;
	}

	@Override
	protected final void initItems(Session session) {
		ArrayList lists = DbStorage.selectList(RawEntryList.class, session, null, null);
		for (int i = 0, count = lists.size(); i < count; i++) {
			RawEntryList list = (RawEntryList) lists.get(i);
			if (itemsById.indexOfKey(list._id) < 0)
				addItem(list._id, new EntryStore(list));
		}
	}

	/**
	 * A list goes with its entries, its links to profiles and the chains only it uses.
	 */
	@Override
	public final boolean deleteItem(Session session, int arrayPos) {
		EntryStore store = (EntryStore) itemsById.valueAt(arrayPos);
		if (store == null)
			return false;
		final int listId = store.entryList._id;
		itemsById.remove(listId);
		store.deleteAll(session);

		ActionChainStore chains = DataStore.getInstance().actionChainStore;
		ArrayList links = DbStorage.selectList(RawProfileListItem.class, session, null, "listId=?", Integer.toString(listId));
		for (int i = 0, count = links.size(); i < count; i++) {
			RawProfileListItem link = (RawProfileListItem) links.get(i);
			if (link.actionChainId > 0)
				chains.releaseActionChain(session, link.actionChainId);
		}
		DbStorage.delete(RawProfileListItem.class, session, "listId=?", Integer.toString(listId));
		for (Object profile : DataStore.getInstance().profiles.getAllFrom(session))
			((ProfileListStore) profile).removeListById(listId);

		if (store.entryList.actionChainId > 0)
			chains.releaseActionChain(session, store.entryList.actionChainId);
		return store.entryList.delete(session);
	}

	/**
	 * The lists with the given ids, keyed by id; ids with no list are left out.
	 */
	public final SparseArray<EntryStore> getLists(Session session, int[] listIds) {
		SparseArray<EntryStore> result = new SparseArray<EntryStore>(listIds.length);
		for (int listId : listIds) {
			EntryStore store = (EntryStore) loadById(session, listId);
			if (store != null)
				result.put(listId, store);
		}
		return result;
	}
}
