/*
 * Listener that keeps the mute action's editor controls consistent on every preference change.
 * Each interval toggle follows its own mute checkbox, vibrate suppression is enabled when either
 * checkbox is checked, and the call interval detail follows its toggle.
 */
package fennevio.apps.blacklist.actions;

import tiny.lib.ui.preference.meta.PreferenceChangedListener;

final class MuteSettingsUpdater implements PreferenceChangedListener {

    final ActionMute mute;
    final ActionMute$SettingsHolder holder;

    MuteSettingsUpdater(ActionMute mute, ActionMute$SettingsHolder holder) {
        this.mute = mute;
        this.holder = holder;
    }

    @Override
    public final void onPreferenceChanged() {
        holder.callIntervalEnabled.setEnabled(holder.muteCall.isChecked());
        holder.smsInterval.setEnabled(holder.muteSms.isChecked());

        holder.suppressCallVibrate.setEnabled(holder.muteCall.isChecked() || holder.muteSms.isChecked());

        // This runs after callIntervalEnabled's enabled state is set above, so it sees the new state.
        holder.callInterval.setEnabled(holder.callIntervalEnabled.isEnabled() && holder.callIntervalEnabled.isChecked());
    }
}
