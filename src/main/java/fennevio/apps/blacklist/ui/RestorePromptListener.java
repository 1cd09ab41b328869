package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

/**
 * Answers the restore prompt of BackupActivity: only the positive button starts the restore.
 */
final class RestorePromptListener implements DialogInterface.OnClickListener {

    final BackupActivity activity;

    RestorePromptListener(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            activity.startRestore();
        }
    }
}
