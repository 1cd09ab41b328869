package unnamed;

import fennevio.apps.blacklist.actions.Action;
import fennevio.apps.blacklist.actions.ActionRegistry;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.actions.Reason;
import fennevio.apps.blacklist.db.raw.RawActionChain;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.sorm.DbStorage;
import tiny.lib.sorm.OrderedCollection;
import tiny.lib.sorm.Prioritized;
import tiny.lib.sorm.Session;

/**
 * The items of one action chain in their order ("prio"), and what the chain does with an event:
 * each item's action runs in turn.
 */
public final class ActionChain extends OrderedCollection {

	public final RawActionChain chain;

	public ActionChain(RawActionChain chain) {
		this.chain = chain;
	}

	@Override
	protected final void loadItems(Session session) {
		ArrayList list = DbStorage.selectList(RawActionChainItem.class, session, "prio", "chainId=?",
				Integer.toString(chain._id));
		for (int i = 0, count = list.size(); i < count; i++) {
			RawActionChainItem item = (RawActionChainItem) list.get(i);
			if (itemsById.indexOfKey(item._id) < 0)
				addItem(item._id, item);
		}
	}

	@Override
	protected final boolean persistItem(Session session, Prioritized item) {
		((RawActionChainItem) item).save(session);
		return true;
	}

	/**
	 * Drops the item at index from the chain and deletes its row.
	 */
	@Override
	public final boolean persistMove(Session session, int index) {
		RawActionChainItem item = (RawActionChainItem) items.remove(index);
		itemsById.remove(item._id);
		return item.delete(session);
	}

	/**
	 * Appends a new item at the end of the chain and stores it.
	 */
	public final void addItem(Session session, RawActionChainItem item) {
		item.chainId = chain._id;
		item.setPriority(nextPosition(session));
		item.save(session);
		addItem(item._id, item);
	}

	/**
	 * A chain that another chain links to is locked: it cannot be deleted.
	 */
	public final boolean isLocked() {
		return DataStore.hasActionChainItem(ActionType.Chain, 1, chain._id);
	}

	/**
	 * Runs every item's action on the event, in order. True when one of them took the event.
	 */
	public final boolean execute(Reason event) {
		boolean result = false;
		for (Object o : getAll()) {
			RawActionChainItem item = (RawActionChainItem) o;
			if (ActionRegistry.getAction(item.actionType).execute(event, item))
				result = true;
		}
		return result;
	}

	/**
	 * The dry run of execute: each item goes into list, and its action decides without side
	 * effects, unless the matcher takes the item first. True when one of them took the event.
	 */
	public final boolean matchesWithList(Reason event, List list, ActionMatcher matcher) {
		boolean result = false;
		for (Object o : getAll()) {
			RawActionChainItem item = (RawActionChainItem) o;
			Action action = ActionRegistry.getAction(item.actionType);
			list.add(item);
			if (matcher != null && matcher.matches(action, item, event))
				result = true;
			else if (action.executeWithList(event, item, list, matcher))
				result = true;
		}
		return result;
	}

	/**
	 * Adds the icon of each item's action, in order.
	 */
	public final void collectIcons(ArrayList icons) {
		for (Object o : getAll()) {
			RawActionChainItem item = (RawActionChainItem) o;
			ActionRegistry.getAction(item.actionType).collectIcons(item, icons);
		}
	}
}
