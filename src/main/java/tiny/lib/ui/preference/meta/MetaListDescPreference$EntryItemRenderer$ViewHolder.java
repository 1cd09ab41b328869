/*
 * Holder that caches the title, summary and radio views of one description-list row.
 */
package tiny.lib.ui.preference.meta;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import tiny.lib.misc.app.ListItemHolder;

import unnamed.ViewIds;

class MetaListDescPreference$EntryItemRenderer$ViewHolder extends ListItemHolder
{
	// local views
	TextView titleView = (TextView)findViewById(android.R.id.text1);
	/**
	 * Field initializers run right after super(view) returns, so these lookups happen before
	 * renderer is assigned.
	 */
	TextView summaryView = (TextView)findViewById(android.R.id.text2);
	RadioButton radioView = (RadioButton)findViewById(ViewIds.radio);

	final MetaListDescPreference$EntryItemRenderer renderer;

    public MetaListDescPreference$EntryItemRenderer$ViewHolder(MetaListDescPreference$EntryItemRenderer renderer, View view)
	{
		super(view);
		this.renderer = renderer;
	}
}
