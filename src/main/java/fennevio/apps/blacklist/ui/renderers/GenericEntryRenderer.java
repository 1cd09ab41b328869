/*
 * Base class for list-row renderers: it builds one GenericEntryViewHolder per row view and leaves
 * the row's content to subclasses. newView makes the holder through the overridable createHolder
 * and gives it the item and the current button listener. bindView reads the holder back from the
 * view's tag, attaches the adapter, refills the holder and then calls renderRow. The filter and
 * listener are shared by every row. The listener is handed over only when a view is created, so
 * rows made before setListener keep the old one. The filter is applied on every bind.
 */
package fennevio.apps.blacklist.ui.renderers;

import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.ui.base.EntryButtonListener;
import fennevio.apps.blacklist.ui.base.EntryFilter;
import fennevio.apps.blacklist.ui.base.ViewHolders;

import tiny.lib.misc.app.SelectionAdapter;

import unnamed.RendererContext;
import unnamed.WorkerRenderer;

public abstract class GenericEntryRenderer extends WorkerRenderer
{
    private EntryFilter filter;
    private EntryButtonListener listener;

    public GenericEntryRenderer() {}

    public GenericEntryRenderer(final RendererContext context)
    {
        super(context);
    }

    private volatile boolean initialized = false;

    private long cacheTimeoutMs = 1000L;

    public ViewHolders.GenericEntryViewHolder createHolder(final SelectionAdapter set, final ViewGroup parent, final int position)
    {
        return new ViewHolders.GenericEntryViewHolder(set.getContext(), parent, position);
    }

    @Override
    public final View newView(final SelectionAdapter set, final Object item, final ViewGroup parent, final int position)
    {
        // Subclasses can override createHolder to supply a different GenericEntryViewHolder;
        // newView always returns that holder's rootView.
        final ViewHolders.GenericEntryViewHolder holder = createHolder(set, parent, position);
        holder.setItem(item);
        holder.setListener(listener);
        return holder.rootView;
    }

    @Override
    public final void bindView(final SelectionAdapter set, final Object item, final int position, final View view, final int state, final int flags)
    {
        // The tag must hold the GenericEntryViewHolder made in newView; a view built any other way
        // fails this cast.
        final ViewHolders.GenericEntryViewHolder holder = (ViewHolders.GenericEntryViewHolder)view.getTag();
        attachAdapter(set);

        // reset runs before the new values are set, so a recycled view is cleared before this
        // row's item, flags, state and filter are applied.
        holder.reset();
        holder.setItem(item);
        holder.setFlags(flags);
        holder.setState(state);

        // A null filter is skipped, so the holder keeps whatever filter it already had.
        if (filter != null)
            holder.setFilter(filter);

        renderRow(set, item, position, view, holder, state, flags);
    }

    /**
     * Called at the end of every bindView, after the holder has been reset and refilled, to draw
     * the row's own text and icons.
     */
    protected abstract void renderRow(final SelectionAdapter layout, final Object item, final int position, final View view, final ViewHolders.GenericEntryViewHolder holder, final int state, final int flags);

    public final void setFilter(final EntryFilter filter)
    {
        this.filter = filter;
    }

    /**
     * Receives the clicks of the rows' buttons.
     */
    public final void setListener(final EntryButtonListener listener)
    {
        this.listener = listener;
    }
}
