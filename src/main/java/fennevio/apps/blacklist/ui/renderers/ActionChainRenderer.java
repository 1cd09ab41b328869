/*
 * Draws profile list entries, taking the subtitle and sub-item icons from a cache that a worker
 * builds for each entry. renderRow sets the title and an action icon that depends on the entry's
 * actions source. It then queues the entry with sendToWorker when there is no cache, when the
 * linked chain id has changed, or when needsRefresh asks for it. onWorkerMessage looks up the
 * action chain by id, collects its icons, counts the entries in the linked list, stores both with
 * putItem and then calls the base handler.
 */
package fennevio.apps.blacklist.ui.renderers;

import unnamed.ProfileListEntry;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders;
import fennevio.apps.blacklist.utils.ProfileType;

import java.util.ArrayList;

import tiny.lib.misc.app.SelectionAdapter;

import unnamed.ActionChain;
import unnamed.DataStore;
import unnamed.Logger;

/**
 * Actions list renderer
 */
public final class ActionChainRenderer extends GenericEntryRenderer
{
	@Override
	protected final void onWorkerMessage(Object item, int position)
	{
		ProfileListEntry ce = (ProfileListEntry) item;

		// A failure here is only logged, so no new cache is stored, but the base handler still
		// runs.
		try
		{
			final int id = ce.getActionChainId();
			ActionChain cs = (ActionChain) DataStore.getInstance().actionChainStore.getById(id);

			ArrayList<Object> items = new ArrayList<Object>();

			// If no chain is found, the icon list stays empty.
			if (cs != null)
				cs.collectIcons(items);

			// The count shown is the number of entries of the linked list.
			int size = ce.numberList.getAll().size();

			ChildCache cache = new ChildCache(size, items, id);
			cache.items = items;
			cache.actionChainId = id;

			putItem(ce, cache);

		} catch (Exception e)
		{
			Logger.error("ActionChainRenderer.onWorkerMessage()", e);
		}

		super.onWorkerMessage(ce, position);
	}

	@Override
	protected final void renderRow(SelectionAdapter owner, Object item, int position, View convertView,
			ViewHolders.GenericEntryViewHolder holder, int state, int flags)
	{
		final ProfileListEntry chain = (ProfileListEntry) item;

		holder.setTitle(chain.numberList.entryList.name);

		// List gives the list icon and ProfileList gives the profile-list icon; every other source
		// gives the profile icon, because the second line overrides the first only for
		// ProfileList.
		ProfileType type = chain.getActionsSource();
		int resId = (type == ProfileType.List ? R.drawable.ic_actions_list : R.drawable.ic_actions_profile);
		resId = (type == ProfileType.ProfileList ? R.drawable.ic_actions_profile_list : resId);

		holder.setActionIcon(resId);

		ChildCache cache = (ChildCache) getItem(chain);
		if (cache != null)
		{
			holder.setSubtitle(owner.getContext().getString(R.string.fmt_entries, cache.count));

			// The count is shown from any cache, but icons from a cache built for a different
			// chain id are skipped and a new lookup is queued.
			if (cache.actionChainId == chain.getActionChainId())
			{
				holder.setSubItems(cache.items);
				if (!needsRefresh(chain))
					return;
			}
		}

		sendToWorker(chain, position);
	}
}
