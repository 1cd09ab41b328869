/*
 * Renders each DescribedEntry of the description list as a single-choice row, with its radio
 * checked when the row is the preference's current index.
 */
package tiny.lib.ui.preference.meta;

import android.view.View;
import android.view.ViewGroup;

import tiny.lib.misc.app.SelectionAdapter;

import unnamed.LayoutIds;
import tiny.lib.misc.app.ItemRenderer;

final class MetaListDescPreference$EntryItemRenderer implements ItemRenderer
{
	MetaListDescPreference$EntryItemRenderer(MetaListDescPreference preference)
	{
		this.preference = preference; 
	}

	final MetaListDescPreference preference;

	@Override
	public final View newView(SelectionAdapter adapter, Object dataObject, ViewGroup parent, int layoutMode)
	{
		// The holder is created here and only its item view is returned; bindView gets the holder
		// back through getHolder.
		return new MetaListDescPreference$EntryItemRenderer$ViewHolder(this, adapter.getInflater(parent).inflate(LayoutIds.list_item_2_single_choice, parent, false)).itemView;
	}

	@Override
	public final void bindView(SelectionAdapter adapter, Object dataObject, int position, View convertView, int layoutMode, int someMore)
	{
		DescribedEntry localItem = (DescribedEntry)dataObject;
		
		MetaListDescPreference$EntryItemRenderer$ViewHolder localHolder = (MetaListDescPreference$EntryItemRenderer$ViewHolder)MetaListDescPreference$EntryItemRenderer$ViewHolder.getHolder(convertView);
		localHolder.titleView.setText(localItem.title);
		localHolder.summaryView.setText(localItem.summary);
		// Only the row whose position equals the current index is shown as checked.
		localHolder.radioView.setChecked(preference.getIndex() == position);
	}
}
