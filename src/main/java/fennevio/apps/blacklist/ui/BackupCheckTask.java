/*
 * Checks whether the backup file on external storage starts with an encryption header and routes
 * the restore from that. With a header, the activity's password prompt is used. Without one, a
 * BackupRunnable is posted to the UI thread. Any exception, such as FileNotFoundException when the
 * file does not exist, is caught and ignored, and the task then ends without showing anything.
 */
package fennevio.apps.blacklist.ui;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

import tiny.lib.misc.App;

import unnamed.Encrypter;

final class BackupCheckTask implements Runnable {

    final BackupActivity activity;

    BackupCheckTask(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    @Override
    public void run() {
        try {
            File backupFile = new File(Environment.getExternalStorageDirectory(), "data/call_master/database.bck");
            // mkdirs only creates the folder. The file itself must already exist, or the
            // FileInputStream constructor throws.
            backupFile.getParentFile().mkdirs();

            FileInputStream inStream = new FileInputStream(backupFile);
            try {
                if (Encrypter.hasHeader(inStream)) {
                    // Posts the password prompt to the UI thread itself.
                    activity.showRestorePasswordPromptLater();
                } else {
                    App.runOnUiThread(new BackupRunnable(this));
                }
            } finally {
                inStream.close();
            }
        } catch (Exception ignore) {
        }
    }
}
