package fennevio.apps.blacklist.ui.renderers;

import unnamed.EntryStore;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders;

import java.util.ArrayList;

import tiny.lib.misc.app.SelectionAdapter;

import unnamed.ActionChain;
import unnamed.DataStore;
import unnamed.Logger;

/**
 * Lists entry lists with their entry count. Unless showActions is set, it also shows the actions
 * of each list's action chain.
 */
public final class ListInfoRenderer extends GenericEntryRenderer
{
    final boolean showActions;

    @Override
    protected final void onWorkerMessage(final Object entry, final int afterActionMessage)
    {
        final EntryStore item = (EntryStore)entry;
        try
        {
            // On the worker, this counts entries and collects chain actions, then stores them
            // keyed by the item. If this throws, nothing is stored, but base handling still runs.
            final int cnt = item.getAll().size();
            final ArrayList actions = new ArrayList();

            if (!showActions)
            {
                final int chainId = item.entryList.actionChainId;
                // A chain id of 0 or below means no chain. If the chain is not found, the action
                // list stays empty.
                if (chainId > 0)
                {
                    final ActionChain chain = (ActionChain)DataStore.getInstance().actionChainStore.getById(chainId);
                    if (chain != null)
                    {
                        chain.collectIcons(actions);
                    }
                }
            }

            putItem(item, new ListSelection(cnt, actions));
        }
        catch (final Exception e)
        {
            Logger.error("ListInfoRenderer.onWorkerMessage()", e);
        }
        super.onWorkerMessage(item, afterActionMessage);
    }

    @Override
    protected final void renderRow(final SelectionAdapter adapter, final Object item, final int position, final View view, final ViewHolders.GenericEntryViewHolder holder, final int state, final int flags)
    {
        final EntryStore list = (EntryStore)item;
        holder.setTitle(list.entryList.name);
        if (!showActions) holder.setActionIcon(R.drawable.ic_actions_list);

        // A stored result fills the subtitle and actions, and the row is queued again only when
        // hasItem holds. Without a result, the row is always queued.
        final ListSelection selection = (ListSelection)getItem(list);
        if (selection != null)
        {
            holder.setSubtitle(adapter.getContext().getString(R.string.fmt_entries, selection.kind));
            if (!showActions) holder.setSubItems(selection.items);

            if (!needsRefresh(list)) return;
        }

        sendToWorker(list, position);
    }

    public ListInfoRenderer(final boolean showActions)
    {
        super();
        this.showActions = showActions;
    }
}
