/*
 * Recomputes which mute settings controls are enabled from the call and SMS checkboxes each time
 * the listener fires, so dependent options are disabled while the option they depend on is off.
 */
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
     * callInterval reads callIntervalEnabled's enabled state, so callIntervalEnabled has to be updated
     * first.
     */
    @Override
    public final void onPreferenceChanged() {
        this.holder.callIntervalEnabled.setEnabled(this.holder.muteCall.isChecked());
        this.holder.suppressCallVibrate.setEnabled(this.holder.muteCall.isChecked() || this.holder.muteSms.isChecked());
        this.holder.smsInterval.setEnabled(this.holder.muteSms.isChecked());
        // Example: with muteCall off and callIntervalEnabled still checked, the first line
        // disables callIntervalEnabled, so callInterval is disabled too.
        this.holder.callInterval.setEnabled(this.holder.callIntervalEnabled.isEnabled() && this.holder.callIntervalEnabled.isChecked());
    }
}
