/*
 * Draws raw log items through the RawLogRenderer base, using a log-item view holder and forcing
 * state bit 4 on before the base draws each row.
 */
package fennevio.apps.blacklist.ui.renderers;

import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.ui.base.ViewHolders;

import tiny.lib.misc.app.SelectionAdapter;

import unnamed.RendererContext;

public final class LogItemRenderer extends RawLogRenderer
{
	@Override
	public final ViewHolders.GenericEntryViewHolder createHolder(SelectionAdapter owner, ViewGroup parent,
			int viewType)
	{
		// Each row gets a LogItemViewHolder in place of the default holder.
		return new ViewHolders.LogItemViewHolder(owner.getContext(), parent, viewType);
	}

	@Override
	protected final void renderRow(SelectionAdapter owner, Object item, int position, View convertView,
			ViewHolders.GenericEntryViewHolder holder, int state, int flags)
	{
		// renderRow only casts and delegates, so the bit-4 rule in renderItem applies on this path
		// as well.
		renderItem(owner, (RawLogItem) item, position, convertView, holder, state, flags);
	}

	public LogItemRenderer(RendererContext config)
	{
		super(config);
	}

	@Override
	protected final void renderItem(SelectionAdapter owner, RawLogItem item, int position, View convertView,
			ViewHolders.GenericEntryViewHolder holder, int state, int flags)
	{
		// Bit 4 is set whatever the caller passed; for example, state 1 becomes 5 and state 6
		// stays 6.
		if ((state & 4) != 4)
			state |= 4;

		super.renderItem(owner, item, position, convertView, holder, state, flags);
	}
}
