package unnamed;

import android.os.Message;

import tiny.lib.misc.app.ItemRenderer;
import tiny.lib.misc.app.SelectionAdapter;

/**
 * A row renderer whose slow look-ups run on a worker thread. A row that lacks its value (or holds
 * a stale one) is sent to the worker with sendToWorker; onWorkerMessage stores the value with
 * putItem and signals the UI thread, which redraws the list so the row shows it.
 */
public abstract class WorkerRenderer extends WorkerBase implements ItemRenderer
{
    private final RendererContext context;
    private SelectionAdapter adapter;

    public WorkerRenderer()
    {
        this(new RendererContext());
    }

    public WorkerRenderer(final RendererContext context)
    {
        this.context = context;
    }

    /**
     * The adapter whose list is redrawn when the worker has stored a value.
     */
    protected final void attachAdapter(final SelectionAdapter adapter)
    {
        this.adapter = adapter;
    }

    protected final void putItem(final Object key, final Object value)
    {
        context.put(key, value);
    }

    protected final Object getItem(final Object key)
    {
        return context.get(key);
    }

    /**
     * True when a value is stored for the key, stale or not.
     */
    protected final boolean isCached(final Object key)
    {
        return context.contains(key);
    }

    /**
     * True when no value is stored for the key or it was stored before the last refresh.
     */
    protected final boolean needsRefresh(final Object key)
    {
        return context.isStale(key);
    }

    /**
     * Forgets the value stored for an item that left the list.
     */
    public final void onItemRemoved(final Object item)
    {
        context.remove(item);
    }

    @Override
    protected void onMessage(final Message msg)
    {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Makes every stored value stale and redraws the list, so each row is looked up again.
     */
    public final void refresh()
    {
        context.refresh();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Stops the worker; it starts again with the next row sent to it.
     */
    public final void release()
    {
        stopWorker();
    }
}
