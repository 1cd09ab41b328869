package fennevio.apps.blacklist.actions;

import tiny.lib.ui.preference.meta.PreferenceChangedListener;

final class EnabledStateUpdater implements PreferenceChangedListener {
    final ActionMute mute;
    final ActionMute$SettingsHolder holder;

    EnabledStateUpdater(ActionMute actionMute, ActionMute$SettingsHolder settingsHolder) {
        this.mute = actionMute;
        this.holder = settingsHolder;
    }

    /**
     * restoreRingerMode reads restoreRinger's enabled state, so restoreRinger has to be updated
     * first.
     */
    @Override
    public final void onPreferenceChanged() {
        this.holder.restoreRinger.setEnabled(this.holder.muteCall.isChecked());
        // Call-vibration suppression applies when either muting or vibrating is checked.
        this.holder.suppressCallVibrate.setEnabled(this.holder.muteCall.isChecked() || this.holder.vibrateCheck.isChecked());
        this.holder.vibrateOptions.setEnabled(this.holder.vibrateCheck.isChecked());
        this.holder.restoreRingerMode.setEnabled(this.holder.restoreRinger.isEnabled() && this.holder.restoreRinger.isChecked());
    }
}
