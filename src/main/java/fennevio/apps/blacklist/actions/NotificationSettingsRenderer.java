package fennevio.apps.blacklist.actions;

import fennevio.apps.blacklist.db.raw.RawNotificationSettings;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer;

/**
 * Spinner renderer for notification settings. Both the closed view and the drop-down rows show
 * only the settings name, and the drop-down comment line is hidden.
 */
final class NotificationSettingsRenderer extends SimpleSpinnerRenderer {
    @Override
    protected final void bindDropDownHolder(Object item, DropDownHolder holder) {
        RawNotificationSettings settings = (RawNotificationSettings) item;
        DropDownHolder.setText(holder.title, settings.name);
        DropDownHolder.setVisible(holder.comment, false);
    }

    @Override
    protected final void bindViewHolder(Object item, ViewHolder holder) {
        RawNotificationSettings settings = (RawNotificationSettings) item;
        ViewHolder.setText(holder.title, settings.name);
    }
}
