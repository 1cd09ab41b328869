/*
 * Renders SpinnerItem objects for a spinner: the collapsed view shows only the title, while
 * drop-down rows show the title and the comment. The base renderer drives creation and binding.
 * This subclass casts each item to SpinnerItem and, when built with withFlag, adds bit 2 to the
 * flags passed to newView and bindView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer$DropDownHolder;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer$ViewHolder;
import tiny.lib.misc.app.SelectionAdapter;

final class SpinnerItemRenderer extends SimpleSpinnerRenderer
{
	private final boolean withFlag;

	@Override
	public final View newView(final SelectionAdapter adapter, final Object item, final ViewGroup parent, int flags)
	{
		// OR-ing in bit 2 keeps any flag bits the caller already passed.
		return super.newView(adapter, (SpinnerItem) item, parent, withFlag ? flags | 2 : flags);
	}

	@Override
	protected final void bindDropDownHolder(final Object item, final SimpleSpinnerRenderer$DropDownHolder holder)
	{
		final SpinnerItem id = (SpinnerItem) item;

		SimpleSpinnerRenderer$DropDownHolder.setTextOrHide(holder.title, id.getTitle());
		SimpleSpinnerRenderer$DropDownHolder.setTextOrHide(holder.comment, id.getComment());
	}

	@Override
	protected final void bindViewHolder(final Object item, final SimpleSpinnerRenderer$ViewHolder holder)
	{
		final SpinnerItem id = (SpinnerItem) item;
		SimpleSpinnerRenderer$ViewHolder.setTextOrHide(holder.title, id.getTitle());
	}

	@Override
	public final void bindView(final SelectionAdapter adapter, final Object item, final int groupIndex, final View resultView, int itemType, int flags)
	{
		// Must apply the same flag rule as newView so that created and bound views agree.
		super.bindView(adapter, (SpinnerItem) item, groupIndex, resultView, itemType, withFlag ? flags | 2 : flags);
	}

	public SpinnerItemRenderer(boolean withFlag)
	{
		super();
		this.withFlag = withFlag;
	}
}
