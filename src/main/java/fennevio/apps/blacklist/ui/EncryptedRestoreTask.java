/*
 * Restores a password-protected backup on a background thread. It opens the database backup,
 * decrypts it with the given password, loads it through DatabaseManager and resets the in-memory
 * DataStore. If a settings backup exists, it imports it, decrypted with the same Encrypter.
 * Dismissing the progress dialog and showing the wrong-password or error dialog are posted to the
 * UI thread. On success, the activity's restart prompt is shown last.
 */
package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;
import android.os.Environment;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.phone.PhoneManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import tiny.lib.misc.App;
import tiny.lib.sorm.DatabaseManager;

import unnamed.DataStore;
import unnamed.Encrypter;
import unnamed.Logger;

final class EncryptedRestoreTask implements Runnable {

    final BackupActivity activity;
    final ProgressDialog dialog;
    final String password;

    EncryptedRestoreTask(BackupActivity backupActivity, String str, ProgressDialog pd) {
        this.activity = backupActivity;
        this.password = str;
        this.dialog = pd;
    }

    @Override
    public void run() {
        try {
            // Waits two seconds before touching any file. An interrupt during the wait throws and
            // takes the error path.
            Thread.sleep(2000);

            File backupFile = new File(Environment.getExternalStorageDirectory(), "data/call_master/database.bck");
            backupFile.getParentFile().mkdirs();

            FileInputStream inputStream = new FileInputStream(backupFile);
            // The same Encrypter is reused for the settings file below, so both files are read
            // with this password.
            Encrypter helper = new Encrypter(password);

            // null means the password did not match
            InputStream bufInStream = helper.wrapInput(inputStream);
            // Here only the raw stream needs closing. DismissRestoreProgress is posted before
            // WrongPasswordRunnable, so the progress goes away before the error dialog opens.
            if (null == bufInStream) {
                inputStream.close();
                App.runOnUiThread(new DismissRestoreProgress(this));
                App.runOnUiThread(new WrongPasswordRunnable(this));
                return;
            }
            // The store is reset only after the data has been read. A failed read rolls back
            // and takes the error path.
            try {
                if (!DatabaseManager.getInstance().readData(bufInStream))
                    throw new IOException("readData failed");
            } finally {
                bufInStream.close();
                inputStream.close();
            }
            DataStore.reset();

            // The phone service is notified once right after the database load. It therefore
            // learns of the new data even if the settings import below throws and the second
            // notice at the end is skipped.
            activity.startService(PhoneManager.createIntent("config_changed"));

            File settingsFile = new File(Environment.getExternalStorageDirectory(), "data/call_master/settings.bck");
            // The settings backup is optional. When it is absent, only the database is restored.
            if (settingsFile.exists()) {
                FileInputStream fis = new FileInputStream(settingsFile);
                try {
                    AppConfig.importConfig(helper.wrapInput(fis));
                } finally {
                    fis.close();
                }
            }

            App.startService(PhoneManager.createIntent("config_changed"));
            App.runOnUiThread(new DismissRestoreProgress(this));
        } catch (Exception e) {
            // Any failure lands here, such as a missing file, a failed readData, a settings import
            // error or an interrupt. The return skips the restart prompt.
            Logger.error("restoreData()", e);
            App.runOnUiThread(new DismissRestoreProgress(this));
            App.runOnUiThread(new RestoreErrorRunnable(this));
            return;
        }
        // Called directly on this task's thread rather than through App.runOnUiThread, and only
        // when no exception occurred.
        this.activity.showRestartPrompt();
    }

}
