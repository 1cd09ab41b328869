/*
 * Keyed, cached collection of the entry rows that belong to one entry list, each wrapped in an
 * EntryMatcher and held in itemsById under its row id. Creating, loading, initializing and
 * deleting all go through that cache, so one row maps to one matcher. Database rows are filtered
 * by the list's _id in the listId column, and getProfiles reads the list-to-profile link table to
 * collect the distinct profiles that use this list.
 */
package unnamed;

import android.database.Cursor;
import android.util.SparseArray;

import fennevio.apps.blacklist.db.raw.RawEntry;
import fennevio.apps.blacklist.db.raw.RawEntryList;
import fennevio.apps.blacklist.db.raw.RawProfileListItem;

import java.util.ArrayList;

import tiny.lib.misc.utils.AbstractReadOnlyList;
import tiny.lib.misc.utils.SparseReadOnlyList;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;
import tiny.lib.sorm.KeyedCollection;
import tiny.lib.sorm.Session;

public final class EntryStore extends KeyedCollection {
	
	public final RawEntryList entryList;
		
	public EntryStore(RawEntryList list) {
		super();
		this.entryList = list;
	}

	@Override
	public final Object load(Session session) {
		// Inserts an empty entry already tied to this list, so its generated _id exists before it
		// is cached.
		RawEntry entry = new RawEntry();
		entry.listId = entryList._id;
		entry.insert(session);
		EntryMatcher em = new EntryMatcher(entry);
		addItem(entry._id, em);
		return em;
	}

	@Override
	public final Object loadById(Session session, int itemId) {
		EntryMatcher matcher = (EntryMatcher) itemsById.get(itemId);
		if (matcher == null) {
			RawEntry entry = new RawEntry();
			// A null session falls back to the shared DatabaseManager session; a failed load
			// returns null and caches nothing.
			if (!entry.loadById((session != null) ? session : DatabaseManager.getSession(), itemId))
				matcher = null;
			else {
				matcher = new EntryMatcher(entry);
				addItem(entry._id, matcher);
			}
		}
		return matcher;
	}

	@Override
	protected final void initItems(Session session) {
		ArrayList entries = DbStorage.selectList(RawEntry.class, session, null,
							"listId=?", new String[] { Integer.toString(entryList._id) });
		int count = entries.size();
		for (int i = 0; i < count; i++) {
			RawEntry entry = (RawEntry) entries.get(i);
			// Rows already cached are skipped, so existing matcher instances stay in place.
			if (itemsById.indexOfKey(entry._id) < 0)
				addItem(entry._id, new EntryMatcher(entry));
		}

	}

	@Override
	public final boolean deleteItem(Session session, int arrayPos) {
		// arrayPos is a position in itemsById, not a row id; the item leaves the cache before the
		// row delete, so it is gone from memory even when the delete returns false.
		EntryMatcher em = (EntryMatcher) itemsById.valueAt(arrayPos);
		if (em == null)
			return false;
		itemsById.remove(em.entry._id);
		return em.entry.delete(session);
	}
	
	public final void deleteAll(Session session) {
		DbStorage.delete(RawEntry.class, session, "listId=?", 
					new String[] { Integer.toString(entryList._id) });
		itemsById.clear();
	}
		
	/**
	 * Adds the number of each entry of this list to numbers.
	 */
	public final void fillList(ArrayList numbers) {
		for (Object matcher : getAll())
			numbers.add(((EntryMatcher) matcher).entry.number);
	}

	public final AbstractReadOnlyList getProfiles(Session session) {
		ProfileTable matcher = DataStore.getInstance().profiles;
		// Loads the profile table from this session before the per-id lookups below.
		matcher.getAllFrom(session);
		SparseArray profileList;
		Cursor cur = session.query(DbStorage.tableName(RawProfileListItem.class), 
				new String[] { "profileId" }, "listId=?", 
				new String[] { Integer.toString(entryList._id) }, null);
		try {
			profileList = new SparseArray(cur.getCount());
			int pos = cur.getColumnIndex("profileId");
			while (cur.moveToNext()) {
				int profileId = cur.getInt(pos);
				// A profile linked more than once is added only for its first row.
				if (profileList.indexOfKey(profileId) < 0)
					profileList.put(profileId, matcher.getProfile(session, profileId));
			}
		} finally {
			cur.close();
		}
		return new SparseReadOnlyList(profileList);
	}	
	
	@Override
	public final String toString() {
		return (entryList == null || entryList.name == null) ? super.toString() : entryList.name;
	}

}
