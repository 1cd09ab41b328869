/*
 * Spinner renderer for notification settings. Both the closed spinner view and each drop-down row
 * show the entry's name, and drop-down rows hide their comment line. Items are cast to
 * RawNotificationSettings, so the adapter must supply only that type.
 */
package fennevio.apps.blacklist.actions;

import fennevio.apps.blacklist.db.raw.RawNotificationSettings;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer$DropDownHolder;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer$ViewHolder;

final class NotificationSettingsRenderer extends SimpleSpinnerRenderer {
    @Override
    protected final void bindDropDownHolder(Object item, SimpleSpinnerRenderer$DropDownHolder holder) {
        RawNotificationSettings settings = (RawNotificationSettings) item;
        holder.title.setText(settings.name);
        SimpleSpinnerRenderer$DropDownHolder.setVisible(holder.comment, false);
    }

    @Override
    protected final void bindViewHolder(Object item, SimpleSpinnerRenderer$ViewHolder holder) {
        RawNotificationSettings settings = (RawNotificationSettings) item;
        holder.title.setText(settings.name);
    }
}
