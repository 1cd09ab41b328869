package fennevio.apps.blacklist.ui;

import unnamed.EntryStore;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders.GenericEntryViewHolder;
import fennevio.apps.blacklist.ui.renderers.GenericEntryRenderer;
import tiny.lib.misc.app.SelectionAdapter;

import java.util.ArrayList;

final class EntryListRenderer extends GenericEntryRenderer
{

@Override
protected final void onWorkerMessage (final Object object, final int pos)
{
	final EntryStore rule = (EntryStore) object;
	// Numbers from the rule are gathered here and cached per rule for renderRow.
	final ArrayList numbers = new ArrayList<>();
	rule.fillList(numbers);
	putItem(rule, numbers);
	// The cache is attached before the base worker step runs.
	super.onWorkerMessage(rule, pos);
}

@Override
protected final void renderRow(final SelectionAdapter parentAdapter,
        final Object list, final int index, final View convertView,
        final GenericEntryViewHolder views, final int groupPosition,
        final int childPosition)
{
	final EntryStore rule = (EntryStore) list;
	views.setTitle(rule.entryList.name);
	views.setIcon(R.drawable.ic_edit);
	
	final ArrayList filter = (ArrayList) getItem(rule);
    // With no cached numbers, or with stale ones, the row goes to the worker instead of showing the
    // cached numbers.
    if (filter == null || needsRefresh(rule)) {
		sendToWorker(rule, index);
    } else {
		views.setSubItems(filter);
	}
}

public EntryListRenderer() {}

}
