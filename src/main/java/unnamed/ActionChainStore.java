package unnamed;

import fennevio.apps.blacklist.db.raw.RawActionChain;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;

import java.util.ArrayList;

import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;
import tiny.lib.sorm.KeyedCollection;
import tiny.lib.sorm.Session;

/**
 * The action chains, each wrapped in an ActionChain. Only public chains are kept in the cache, so
 * getAll lists the public chains; a chain owned by one profile, list or link is built anew on each
 * lookup.
 */
public final class ActionChainStore extends KeyedCollection {

	/**
	 * A new chain is private to its owner.
	 */
	@Override
	public final Object load(Session session) {
		RawActionChain chain = new RawActionChain();
		chain.insert(session);
		return new ActionChain(chain);
	}

	@Override
	public final Object loadById(Session session, int chainId) {
		ActionChain result = (ActionChain) itemsById.get(chainId);
		if (result == null) {
			RawActionChain chain = new RawActionChain();
			if (!chain.loadById((session != null) ? session : DatabaseManager.getSession(), chainId))
				return null;
			result = new ActionChain(chain);
			if (chain.isPublic)
				addItem(chain._id, result);
		}
		return result;
	}

	@Override
	protected final void initItems(Session session) {
		ArrayList chains = DbStorage.selectList(RawActionChain.class, session, null, "isPublic=?", "1");
		for (int i = 0, count = chains.size(); i < count; i++) {
			RawActionChain chain = (RawActionChain) chains.get(i);
			if (itemsById.indexOfKey(chain._id) < 0)
				addItem(chain._id, new ActionChain(chain));
		}
	}

	@Override
	public final boolean deleteItem(Session session, int arrayPos) {
		ActionChain chain = (ActionChain) itemsById.valueAt(arrayPos);
		if (chain == null)
			return false;
		itemsById.remove(chain.chain._id);
		return delete(session, chain.chain);
	}

	/**
	 * Deletes the chain with the given id, with its items, unless it is public: a public chain
	 * stays for its other users.
	 */
	public final boolean releaseActionChain(Session session, int chainId) {
		RawActionChain chain = new RawActionChain();
		if (!chain.loadById(session, chainId) || chain.isPublic)
			return false;
		return delete(session, chain);
	}

	private static boolean delete(Session session, RawActionChain chain) {
		DbStorage.delete(RawActionChainItem.class, session, "chainId=?", Integer.toString(chain._id));
		return chain.delete(session);
	}
}
