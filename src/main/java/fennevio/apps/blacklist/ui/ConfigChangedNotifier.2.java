package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.phone.PhoneManager;

final class ConfigChangedNotifier implements Runnable {

    final SettingsActivity activity;

    ConfigChangedNotifier(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void run() {
        // Starts the PhoneManager service with the config_changed intent; keeps no state of its
        // own.
        this.activity.startService(PhoneManager.createIntent("config_changed"));
    }
}
