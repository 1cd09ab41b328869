/*
 * Item renderer that shows each IconAlias as an icon with its title. newView inflates a simple
 * icon layout through the adapter's parent-aware inflater, and bindView fills the icon and the
 * text from the alias's resource fields.
 */
package fennevio.apps.blacklist.ui;

import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.ui.base.IconAlias;
import fennevio.apps.blacklist.ui.base.ViewHolders;

import tiny.lib.misc.app.ItemRenderer;
import tiny.lib.misc.app.SelectionAdapter;

final class IconTitleRenderer implements ItemRenderer {

	private IconTitleRenderer() {}

	/**
	 * The byte parameter is unused and only routes to the private constructor.
	 */
	IconTitleRenderer(byte b) {
		this();
	}

	@Override
	public final View newView(SelectionAdapter inflater, Object item, ViewGroup parent, int position) {
		return ViewHolders.SimpleIconLayoutViewHolder.inflate(inflater.getInflater(parent), parent).rootView;
	}

	@Override
	public final void bindView(SelectionAdapter inflater, Object item, int flags, View view, int position, int viewType) {
		IconAlias data = (IconAlias) item;
		ViewHolders.SimpleIconLayoutViewHolder holder = (ViewHolders.SimpleIconLayoutViewHolder) ViewHolders.SimpleIconLayoutViewHolder
				.from(view);

		holder.icon.setImageResource(data.iconRes);
		holder.text.setText(data.titleRes);
	}
}
