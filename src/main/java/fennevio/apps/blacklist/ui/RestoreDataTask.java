/*
 * Restores an unencrypted backup on a background thread. DatabaseManager restores the database
 * file, the DataStore is reset and the first stored profile becomes the active one. The settings
 * backup is imported if present, and the phone service is told the config changed. A failure at
 * any step is logged, the progress is dismissed and an error dialog is posted. Success dismisses
 * the progress and shows the restart prompt.
 */
package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;
import android.os.Environment;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.phone.PhoneManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import tiny.lib.misc.App;
import tiny.lib.sorm.DatabaseManager;

import unnamed.DataStore;
import unnamed.Logger;
import unnamed.ProfileListStore;

final class RestoreDataTask implements Runnable {

    final BackupActivity activity;
    final ProgressDialog progressDialog;

    RestoreDataTask(BackupActivity backupActivity, ProgressDialog dialog) {
        this.activity = backupActivity;
        this.progressDialog = dialog;
    }

    @Override
    public void run() {
        try {
            // Waits two seconds first. An interrupt throws and takes the error path.
            Thread.sleep(2000);

            File backupFile = new File(Environment.getExternalStorageDirectory(), "data/call_master/database.bck");
            backupFile.getParentFile().mkdirs();

            if (!DatabaseManager.getInstance().restoreDataFromFile(backupFile.getAbsolutePath()))
                throw new IOException("restoreDataFromFile failed");
            DataStore.reset();
            // Example: stored profiles [Home, Work] make Home's _id the active profile. With no
            // profiles, no active id is set and AppConfig keeps its previous value.
            ProfileListStore firstProfile = DataStore.getInstance().profiles.getAll().size() > 0
                    ? (ProfileListStore) DataStore.getInstance().profiles.getAll().get(0) : null;
            if (firstProfile != null) {
                AppConfig.setActiveProfileId(firstProfile.profile._id);
            }

            File settingsFile = new File(Environment.getExternalStorageDirectory(), "data/call_master/settings.bck");
            if (settingsFile.exists()) {
                FileInputStream inputStream = new FileInputStream(settingsFile);
                try {
                    // The settings stream is passed as is, while EncryptedRestoreTask wraps it
                    // with the Encrypter first.
                    AppConfig.importConfig(inputStream);
                } finally {
                    inputStream.close();
                }
            }
            // Reached only when the settings import did not throw. A failed import skips this
            // notice and takes the error path.
            this.activity.startService(PhoneManager.createIntent("config_changed"));
        } catch (Exception e) {
            Logger.error("restoreData()", e);
            App.runOnUiThread(new DismissTaskProgress(this));
            App.runOnUiThread(new RestoreErrorRunnable(this));
            return;
        }
        // The dismissal is posted to the UI thread, while showRestartPrompt is called directly
        // from this background thread.
        App.runOnUiThread(new DismissTaskProgress(this));
        this.activity.showRestartPrompt();
    }

}
