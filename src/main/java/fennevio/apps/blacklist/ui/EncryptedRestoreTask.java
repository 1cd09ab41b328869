package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;
import android.os.Environment;

import fennevio.apps.blacklist.Prefs;
import fennevio.apps.blacklist.phone.PhoneManager;

import tiny.lib.misc.AppUtils;
import tiny.lib.sorm.DatabaseManager;

import unnamed.BackupCrypto;
import unnamed.DataStore;
import unnamed.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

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
            // Starts two seconds late. An interrupt goes to the catch and shows the failure
            // dialog.
            Thread.sleep(2000);

            File backupFile = new File(Environment.getExternalStorageDirectory(), "data/call_master/database.bck");
            backupFile.getParentFile().mkdirs();

            FileInputStream inputStream = new FileInputStream(backupFile);
            // The same helper decrypts both the database and the settings file, so both need this
            // password.
            BackupCrypto helper = new BackupCrypto(password);

            // null means the password did not match
            InputStream bufInStream = helper.wrapInput(inputStream);
            if (null == bufInStream) {
                AppUtils.runOnUiThread(new WrongPasswordRunnable(this));
                return;
            }
            // The store is reset only after the data has been read.
            DatabaseManager.getInstance().readData(bufInStream);
            DataStore.reset();

            // The config_changed intent goes out both as a service start here and as a broadcast
            // later.
            activity.startService(PhoneManager.createIntent("config_changed"));
            bufInStream.close();

            File settingsFile = new File(Environment.getExternalStorageDirectory(), "data/call_master/settings.bck");
            if (settingsFile.exists()) {
                FileInputStream fis = new FileInputStream(settingsFile);
                // The settings file is read through the same password wrapper as the database.
                Prefs.importConfig(helper.wrapInput(fis));
                fis.close();
            }

            AppUtils.sendIntent(PhoneManager.createIntent("config_changed"));
            // Progress is dismissed here only on success; failures post the failure dialog
            // instead.
            AppUtils.runOnUiThread(new DismissRestoreProgress(this));
            inputStream.close();
        } catch (Exception e) {
            Logger.error("restoreData()", e);
            AppUtils.runOnUiThread(new RestoreFailedRunnable(this));
            return;
        }
        // Reached only when no step threw; a wrong password returns before this.
        BackupActivity.access$300(this.activity);
    }

}
