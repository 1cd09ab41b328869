/*
 * Manages the ordered entries that link one profile to entry lists, backed by profile-list rows in
 * the database. Adding saves a row at the next priority and decides whether actions come from the
 * list or the profile. Loading reads rows in priority order and resolves their lists in one batch.
 * Removing one entry or clearing them all also releases action chains held by the entries. An
 * ordered items list and an id-keyed itemsById map are kept in step.
 */
package unnamed;

import android.util.SparseArray;

import fennevio.apps.blacklist.db.raw.RawProfile;
import fennevio.apps.blacklist.db.raw.RawProfileListItem;
import fennevio.apps.blacklist.utils.ProfileType;

import tiny.lib.sorm.DbStorage;

import java.util.ArrayList;

public final class ProfileListStore extends tiny.lib.sorm.OrderedCollection {

	public final RawProfile profile;

	ProfileListStore(RawProfile profile) {
		this.profile = profile;
	}

	@Override
	protected final boolean persistItem(tiny.lib.sorm.Session session, tiny.lib.sorm.Prioritized model) {
		// Saves only the underlying row and returns true once that call returns.
		ProfileListEntry m = (ProfileListEntry) model;
		m.item.save(session);

		return true;
	}

	public final ProfileListEntry addList(tiny.lib.sorm.Session session, EntryStore list) {
		RawProfileListItem item = new RawProfileListItem();
		item.listId = list.entryList._id;
		item.profileId = profile._id;

		ProfileListEntry model = new ProfileListEntry(item, this, list);
		model.setPriority(nextPosition(session));
		// Actions come from the list only when its chain id is above zero and that chain loads
		// with at least one entry. Otherwise, e.g. with chain id 0 or an empty chain, they come
		// from the profile.
		if (model.numberList.entryList.actionChainId > 0) {
			ActionChain ac = (ActionChain) DataStore.getInstance().actionChainStore.loadById(session, model.numberList.entryList.actionChainId);
			if (ac != null && ac.getAllFrom(session).size() > 0) {
				model.setActionsSource(ProfileType.List);
			} else {
				model.setActionsSource(ProfileType.Profile);
			}
		}
		else {
			model.setActionsSource(ProfileType.Profile);
		}
		// Saved before addItem, which keys the entry by the row's _id.
		model.item.save(session);
		addItem(model.item._id, model);
		return model;
	}

	@Override
	public final boolean persistMove(tiny.lib.sorm.Session session, int item) {
		// The argument is a position in items. A null entry returns false; otherwise the entry
		// leaves both collections before its row is deleted.
		ProfileListEntry world = (ProfileListEntry) items.get(item);
		if (world == null)
			return false;
		items.remove(item);
		itemsById.remove(world.item._id);
		// a non-public chain owned by this entry goes away with it
		if (world.getActionChainId() == world.item.actionChainId) {
			ActionChain ac = (ActionChain) DataStore.getInstance().actionChainStore.getById(world.getActionChainId());
			if (ac != null && !ac.chain.isPublic) {
				DataStore.getInstance().actionChainStore.releaseActionChain(session, ac.chain._id);
			}
		}
		world.item.delete(session);
		return true;
	}

	public final void finishTransaction(tiny.lib.sorm.Session session) {
		// Releases every chain id above zero held by the entries, deletes all of this profile's
		// rows with one delete, then empties both in-memory collections.
		ActionChainStore m = DataStore.getInstance().actionChainStore;
		for (ProfileListEntry item : (Iterable<ProfileListEntry>) getAllFrom(session)) {
			if (item.item.actionChainId > 0)
				m.releaseActionChain(session, item.item.actionChainId);
		}
		DbStorage.delete(RawProfileListItem.class, session, "profileId=?", new String[] { Integer.toString(profile._id) });
		items.clear();
		itemsById.clear();
	}

	@Override
	protected final void loadItems(tiny.lib.sorm.Session session) {
		ArrayList<RawProfileListItem> list = DbStorage.selectList(RawProfileListItem.class, session, "prio", "profileId=?",
				new String[] { Integer.toString(profile._id) });
		// List ids are gathered first so that every list is fetched in a single getLists call
		// instead of once per row.
		int count = list.size();
		int[] listIds = new int[count];
		for (int i = 0; i < count; ++i) {
			listIds[i] = list.get(i).listId;
		}
		SparseArray<EntryStore> listStore = DataStore.getInstance().lists.getLists(session, listIds);
		for (int i = 0; i < count; ++i) {
			RawProfileListItem entry = list.get(i);
			// Rows already cached are skipped. A row whose list id is missing from the batch is
			// logged and left out.
			if (itemsById.indexOfKey(entry._id) < 0) {
				EntryStore log = listStore.get(entry.listId);
				if (log == null) {
					Logger.warn("Can't find list with id %d for profile list entry, ignoring record", entry.listId);
				}
				else
					addItem(entry._id, new ProfileListEntry(entry, this, log));
			}
		}
	}

	/**
	 * Removes only the first entry with a matching list id, and only from memory; its row stays in
	 * the database.
	 */
	final void removeListById(int listId) {
		int count = items.size();
		for (int i = 0; i < count; ++i) {
			ProfileListEntry item = (ProfileListEntry) items.get(i);
			if (item.item.listId == listId) {
				itemsById.remove(item.item._id);
				items.remove(i);
				break;
			}
		}
	}

	@Override
	public final String toString() {
		// Falls back to the default text when the profile or its name is null.
		return profile != null && profile.name != null ? profile.name : super.toString();
	}
}
