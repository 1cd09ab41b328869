/*
 * Shows the restart-required dialog after a backup action, with a single restart button. Its
 * RestartAppClickListener reaches the activity through this prompt's field.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;

final class BackupRestartPrompt implements Runnable {

    final BackupActivity activity;

    BackupRestartPrompt(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    public void run() {
        DialogFactory.createDialog(R.string.msg_app_restart_required_backup, new RestartAppClickListener(this), new int[]{R.string.restart}).show();
    }
}
