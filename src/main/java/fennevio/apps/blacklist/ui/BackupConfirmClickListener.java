package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

final class BackupConfirmClickListener implements DialogInterface.OnClickListener {

    final BackupActivity activity;

    BackupConfirmClickListener(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button starts a backup. The encrypt checkbox state is passed as the flag.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (this.activity.encryptPref.isChecked()) {
                this.activity.startBackup(true);
            } else {
                this.activity.startBackup(false);
            }
        }
    }
}
