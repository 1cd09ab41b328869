/*
 * Shows the settings restart-required dialog with restart and postpone buttons. Clicks go to a
 * RestartAppListener that receives this prompt as its owner.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;

final class SettingsRestartPrompt implements Runnable {

    final SettingsActivity activity;

    SettingsRestartPrompt(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void run() {
        DialogFactory.createDialog(R.string.msg_app_restart_required, new RestartAppListener(this),
                new int[]{R.string.restart, R.string.postpone}).show();
    }
}
