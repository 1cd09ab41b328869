/*
 * Passed as the add dialog's callback, it refreshes the settings spinner's adapter, then selects
 * the adapter's last item and records that template's id in the holder.
 */
package fennevio.apps.blacklist.actions;

import fennevio.apps.blacklist.db.raw.RawSmsTemplate;

final class SelectLastTemplate implements Runnable {
    final ActionSendSms$SettingsHolder holder;

    SelectLastTemplate(ActionSendSms$SettingsHolder settingsHolder) {
        this.holder = settingsHolder;
    }

    @Override
    public final void run() {
        if (holder.adapter != null) {
            this.holder.adapter.notifyDataSetChanged();
            this.holder.selectTemplate(
                    (RawSmsTemplate) this.holder.adapter.getItem(this.holder.adapter.getCount() - 1));
        }
    }
}
