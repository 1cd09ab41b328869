package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.Dialogs;

final class BackupRestartPrompt implements Runnable {

    final BackupActivity activity;

    BackupRestartPrompt(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    public void run() {
        // Offers only a restart button; its listener relaunches the app.
        Dialogs.create(R.string.msg_app_restart_required_backup, new RestartAppClickListener(this), new int[]{R.string.restart}).show();
    }
}
