package fennevio.apps.blacklist.actions;

import tiny.lib.ui.preference.meta.RefreshCallback;

final class VibrateDetailUpdater implements RefreshCallback {

    final ActionMute mute;
    final ActionMute.SettingsHolder holder;

    VibrateDetailUpdater(ActionMute mute, ActionMute.SettingsHolder holder) {
        this.mute = mute;
        this.holder = holder;
    }

    @Override
    public final void refresh() {
        // The detail stays usable only while vibrateCall is both enabled and checked.
        holder.vibrateCallDetail.setEnabled(holder.vibrateCall.isEnabled() && holder.vibrateCall.isChecked());
    }
}
