/*
 * Passed as the edit dialog's callback, it redraws the settings spinner's rows, and does nothing
 * if the holder has no adapter.
 */
package fennevio.apps.blacklist.actions;

final class RefreshAdapterTask implements Runnable {
    final ActionSendSms$SettingsHolder holder;

    RefreshAdapterTask(ActionSendSms$SettingsHolder settingsHolder) {
        this.holder = settingsHolder;
    }

    @Override
    public final void run() {
        if (holder.adapter != null) {
            this.holder.adapter.notifyDataSetChanged();
        }
    }
}
