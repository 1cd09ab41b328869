/*
 * Cached collection of every notification settings row, keyed by row id: loads fill itemsById from
 * the database and later lookups reuse the same instances, load inserts a fresh row, and
 * deleteItem removes an item from both cache and database.
 */
package unnamed;

import fennevio.apps.blacklist.db.raw.RawNotificationSettings;

import java.util.ArrayList;

import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;
import tiny.lib.sorm.KeyedCollection;
import tiny.lib.sorm.Session;

public final class NotificationSettingsStore extends KeyedCollection {

	@Override
	public final Object load(Session session) {
		RawNotificationSettings item = new RawNotificationSettings();
		item.insert(session);
		addItem(item._id, item);
		return item;
	}

	@Override
	public final Object loadById(Session session, int itemId) {
		RawNotificationSettings item = (RawNotificationSettings) itemsById.get(itemId);
		if (item == null) {
			item = new RawNotificationSettings();
			// A null session falls back to the shared DatabaseManager session; a missing row
			// yields null and nothing is cached.
			if (!item.loadById((session != null) ? session : DatabaseManager.getSession(), itemId))
				item = null;
			else
				addItem(item._id, item);
		}
		return item;
	}

	@Override
	protected final void initItems(Session session) {
		// No selection is given, so every row in the table is read; ids already cached keep their
		// instances.
		ArrayList list = DbStorage.selectList(RawNotificationSettings.class,
				session, null, null, new String[] {  });
		int count = list.size();
		for (int i = 0; i < count; i++) {
			RawNotificationSettings item = (RawNotificationSettings) list.get(i);
			if (itemsById.indexOfKey(item._id) < 0)
				addItem(item._id, item);
		}
	}

	@Override
	public final boolean deleteItem(Session session, int arrayPos) {
		RawNotificationSettings item = (RawNotificationSettings) itemsById.valueAt(arrayPos);
		if (item == null)
			return false;
		itemsById.remove(item._id);
		return item.delete(session);
	}

}
