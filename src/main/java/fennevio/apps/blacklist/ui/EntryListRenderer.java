package fennevio.apps.blacklist.ui;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders.GenericEntryViewHolder;
import fennevio.apps.blacklist.ui.renderers.EntryRenderer;
import tiny.lib.misc.app.BaseListAdapter;
import unnamed.EntryListItem;

import java.util.ArrayList;

final class EntryListRenderer extends EntryRenderer
{

@Override
protected final void prepare (final Object object, final int pos)
{
	final EntryListItem rule = (EntryListItem) object;
	// Numbers from the rule are gathered here and cached per rule for renderRow.
	final ArrayList numbers = new ArrayList<>();
	rule.fillList(numbers);
	attachFilter(rule, new EntryItemsHolder(this, numbers));
	// The cache is attached before the base prepare runs.
	super.prepare(rule, pos);
}

@Override
protected final void renderRow(final BaseListAdapter parentAdapter,
        final Object list, final int index, final View convertView,
        final GenericEntryViewHolder views, final int groupPosition,
        final int childPosition)
{
	final EntryListItem rule = (EntryListItem) list;
	views.setTitle(rule.data.name);
	views.setIcon(R.drawable.ic_edit);
	
	final EntryItemsHolder filter = (EntryItemsHolder) findCached(rule);
    // With no cached holder, or with a dirty rule, the default binding is used instead of the
    // cached items.
    if (filter == null || isDirty(rule)) {
		bindDefault(rule, index);
    } else {
		views.setItems(filter.items);
	}
}

public EntryListRenderer() {}

}
