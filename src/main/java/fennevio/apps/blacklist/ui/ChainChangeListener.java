package fennevio.apps.blacklist.ui;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders;
import fennevio.apps.blacklist.ui.renderers.GenericEntryRenderer;

import java.util.ArrayList;

import tiny.lib.misc.app.SelectionAdapter;

import unnamed.ActionChain;

/**
 * Renders the public action chains of ActionsGroupsActivity: each row shows the chain's name and
 * the icons of its actions, which the worker collects; the row's button opens the chain.
 */
public final class ChainChangeListener extends GenericEntryRenderer
{
    @Override
    protected final void onWorkerMessage(final Object item, final int position)
    {
        final ActionChain chain = (ActionChain) item;
        try
        {
            final ArrayList icons = new ArrayList();
            chain.collectIcons(icons);
            putItem(chain, new ChainListUpdate(this, icons));
        }
        catch (final Exception e)
        {
        }
        super.onWorkerMessage(item, position);
    }

    @Override
    protected final void renderRow(final SelectionAdapter adapter, final Object item, final int position, final View view, final ViewHolders.GenericEntryViewHolder holder, final int state, final int flags)
    {
        final ActionChain chain = (ActionChain) item;
        holder.setTitle(chain.chain.name);
        holder.setIcon(R.drawable.ic_edit);

        final ChainListUpdate update = (ChainListUpdate) getItem(chain);
        if (update != null)
        {
            holder.setSubItems(update.items);
            if (!needsRefresh(chain))
                return;
        }

        sendToWorker(chain, position);
    }

    /**
     * The screen whose rows' buttons open the chains.
     */
    final void setActivity(final ActionsGroupsActivity activity)
    {
        setListener(activity);
    }

    /**
     * The chain was edited or deleted elsewhere: its row is worked out again.
     */
    final void onChainChanged(final ActionChain chain)
    {
        onItemRemoved(chain);
    }
}
