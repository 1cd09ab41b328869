/*
 * Listener that, on each preference change, sets the mute editor's call interval control from its
 * toggle's state; it repeats only the last step of MuteSettingsUpdater and leaves the other
 * controls alone.
 */
package fennevio.apps.blacklist.actions;

import tiny.lib.ui.preference.meta.PreferenceChangedListener;

final class VibrateDetailUpdater implements PreferenceChangedListener {

    final ActionMute mute;
    final ActionMute$SettingsHolder holder;

    VibrateDetailUpdater(ActionMute mute, ActionMute$SettingsHolder holder) {
        this.mute = mute;
        this.holder = holder;
    }

    @Override
    public final void onPreferenceChanged() {
        // The detail stays usable only while callIntervalEnabled is both enabled and checked.
        holder.callInterval.setEnabled(holder.callIntervalEnabled.isEnabled() && holder.callIntervalEnabled.isChecked());
    }
}
