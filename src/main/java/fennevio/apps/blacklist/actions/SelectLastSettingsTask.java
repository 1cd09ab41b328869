/*
 * Runnable that refreshes the notification settings adapter and selects its last item through the
 * editor holder; it does nothing while the holder has no adapter.
 */
package fennevio.apps.blacklist.actions;

import fennevio.apps.blacklist.db.raw.RawNotificationSettings;

final class SelectLastSettingsTask implements Runnable {

    final ActionNotification$SettingsHolder holder;

    SelectLastSettingsTask(ActionNotification$SettingsHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {

        if (holder.adapter != null) {
            holder.adapter.notifyDataSetChanged();
            holder.setSelectedSettings((RawNotificationSettings) holder.adapter.getItem(holder.adapter.getCount() - 1));
        }
    }
}
