/*
 * Draws each entry list as a row showing its name, highlighted where it matches the adapter's
 * filter text. The filter keeps a list only when the name contains the filter text, ignoring case,
 * and an empty filter keeps every list.
 */
package fennevio.apps.blacklist.ui.renderers;

import unnamed.EntryStore;

import android.view.View;

import fennevio.apps.blacklist.ui.base.ViewHolders;

import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.utils.StringUtils;


/** Entry lists render */
public final class EntryListRenderer extends MatchingRenderer
{
	@Override
	protected final void renderRow(SelectionAdapter owner, Object item, int position, View convertView,
			ViewHolders.GenericEntryViewHolder holder, int state, int flags)
	{
		final EntryStore entryGroup = (EntryStore) item;
		holder.setTitle(highlight(entryGroup.entryList.name, owner.getFilterText()));
	}

	@Override
	protected final boolean matchesFilter(Object item, String filter)
	{
		final EntryStore entryGroup = (EntryStore) item;
		return StringUtils.isEmpty(filter) || entryGroup.entryList.name.toLowerCase().contains(filter.toLowerCase());
	}
}
