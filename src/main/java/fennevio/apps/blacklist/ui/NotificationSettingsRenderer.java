/*
 * List row renderer for notification settings entries. On top of the generic entry row, it titles
 * each row with the entry's name and shows an edit icon as the row's action.
 */
package fennevio.apps.blacklist.ui;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawNotificationSettings;
import fennevio.apps.blacklist.ui.base.ViewHolders;
import fennevio.apps.blacklist.ui.renderers.GenericEntryRenderer;

import tiny.lib.misc.app.SelectionAdapter;

final class NotificationSettingsRenderer extends GenericEntryRenderer {

	private NotificationSettingsRenderer() {}

	/**
	 * The byte argument is unused; it only calls the private constructor.
	 */
	NotificationSettingsRenderer(byte b) {
		this();
	}

	@Override
	protected final void renderRow(SelectionAdapter inflater, Object item, int flags, View view,
			ViewHolders.GenericEntryViewHolder holder, int position, int viewType) {
		RawNotificationSettings data = (RawNotificationSettings) item;

		holder.setTitle(data.name);
		holder.setActionIcon(R.drawable.ic_edit);
	}
}
