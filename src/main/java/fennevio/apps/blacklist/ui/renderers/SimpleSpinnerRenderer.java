/*
 * A base renderer for spinners that uses flag bit 2 to tell drop-down rows from the closed view.
 * newView inflates the matching layout and builds the matching holder. bindView gets that holder
 * back from the view and passes the item to the subclass's bind method for that mode. Both calls
 * must see the same flag bit for the holder cast to succeed.
 */
package fennevio.apps.blacklist.ui.renderers;

import tiny.lib.misc.app.ListItemHolder;

import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.app.ItemRenderer;

public abstract class SimpleSpinnerRenderer implements ItemRenderer
{
	@Override
	public View newView(SelectionAdapter owner, Object item, ViewGroup parent, int flags)
	{
		final View convertView;

		// flag 2 requests the drop-down row layout
		if ((flags & 2) == 2)
		{
			convertView = owner.getLayoutInflater()	.inflate(R.layout.simple_spinner_adapter_item, parent, false);
			// The holder is not kept here; bindView later reads it back from the view through
			// ListItemHolder.getHolder.
			new SimpleSpinnerRenderer$DropDownHolder(convertView);
		} else
		{
			convertView = owner.getLayoutInflater().inflate(R.layout.simple_spinner_adapter_view, parent, false);
			new SimpleSpinnerRenderer$ViewHolder(convertView);
		}

		return convertView;
	}

	@Override
	public void bindView(SelectionAdapter owner, Object item, int position, View convertView, int state, int flags)
	{
		// A view built in one mode and bound in the other would fail this cast.
		if ((flags & 2) == 2)
		{
			SimpleSpinnerRenderer$DropDownHolder holder =
					(SimpleSpinnerRenderer$DropDownHolder) ListItemHolder.getHolder(convertView);
			bindDropDownHolder(item, holder);
		} else
		{
			SimpleSpinnerRenderer$ViewHolder holder =
					(SimpleSpinnerRenderer$ViewHolder) ListItemHolder.getHolder(convertView);
			bindViewHolder(item, holder);
		}
	}

	protected abstract void bindDropDownHolder(Object item, SimpleSpinnerRenderer$DropDownHolder holder);

	protected abstract void bindViewHolder(Object item, SimpleSpinnerRenderer$ViewHolder holder);
}
