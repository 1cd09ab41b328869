package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.Dialogs;

final class SettingsRestartPrompt implements Runnable {

    final SettingsActivity activity;

    SettingsRestartPrompt(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void run() {
        // Shows a dialog, so it must run on the UI thread. The buttons are restart and postpone.
        Dialogs.create(R.string.msg_app_restart_required, new SettingsRestartClickListener(this),
                new int[]{R.string.restart, R.string.postpone}).show();
    }
}
