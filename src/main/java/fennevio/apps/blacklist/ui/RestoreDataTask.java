package fennevio.apps.blacklist.ui;

import android.os.Environment;

import fennevio.apps.blacklist.Prefs;
import fennevio.apps.blacklist.phone.PhoneManager;

import tiny.lib.misc.AppUtils;
import tiny.lib.sorm.DatabaseManager;

import unnamed.DataStore;
import unnamed.Logger;
import unnamed.ProfileItem;

import java.io.File;
import java.io.FileInputStream;

final class RestoreDataTask implements Runnable {

    final BackupActivity activity;

    RestoreDataTask(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    @Override
    public void run() {
        try {
            // Restore starts two seconds late. An interrupt lands in the catch and shows the error
            // dialog.
            Thread.sleep(2000);

            // A missing or unreadable database file fails the restore and goes to the error path.
            File backupFile = new File(Environment.getExternalStorageDirectory(), "data/call_master/database.bck");
            backupFile.getParentFile().mkdirs();

            DatabaseManager.getInstance().restoreDataFromFile(backupFile.getAbsolutePath());
            // Reset after the database restore, so the first profile is read from restored data.
            DataStore.reset();
            ProfileItem firstProfile = DataStore.getInstance().profiles.getAll().size() > 0
                    ? (ProfileItem) DataStore.getInstance().profiles.getAll().get(0) : null;
            // With no profiles, the stored profile id is left unchanged.
            if (firstProfile != null) {
                Prefs.setProfileId(firstProfile.profile._id);
            }

            File settingsFile = new File(Environment.getExternalStorageDirectory(), "data/call_master/settings.bck");
            // The settings file is optional; the database restore stands without it.
            if (settingsFile.exists()) {
                FileInputStream inputStream = new FileInputStream(settingsFile);
                Prefs.importConfig(inputStream);
                inputStream.close();
            }
            this.activity.startService(PhoneManager.createIntent("config_changed"));
        } catch (Exception e) {
            Logger.error("restoreData()", e);
            AppUtils.runOnUiThread(new RestoreErrorRunnable(this));
            return;
        }
        // Reached only when every step succeeded.
        BackupActivity.access$300(this.activity);
    }

}
