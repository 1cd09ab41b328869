package fennevio.apps.blacklist.ui.renderers;

import fennevio.apps.blacklist.db.raw.RawLogItem;

import unnamed.DataStore;

/** Marks a log item as read and refreshes the renderer. */
final class MarkReadTask implements Runnable
{
	MarkReadTask(RawLogRenderer instance, RawLogItem item)
	{
		renderer = instance;
		this.item = item;
	}

	final RawLogItem item;
	final RawLogRenderer renderer;

	@Override
	public final void run()
	{
		final DataStore ds = DataStore.getInstance();
		// The item's flag is set only after the store has been updated; the renderer is
		// refreshed last.
		ds.markLogItemsRead(item);
		item.isReaddenInst = true;
		RawLogRenderer.refreshAfterRead(renderer);
	}
}
