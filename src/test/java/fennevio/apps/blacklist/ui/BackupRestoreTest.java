package fennevio.apps.blacklist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import tiny.lib.misc.app.DialogFactory;

import unnamed.DataStore;
import unnamed.EntryStore;

/** Backup and restore of the database and the settings, plain and with a password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class BackupRestoreTest {

    private BackupActivity activity;
    private ProgressDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        dialog = DialogFactory.createProgressDialog(R.string.msg_backup_data);
        addList("Friends");
        AppConfig.setSchedulesEnabled(true);
    }

    @Test
    public void plainBackupAndRestoreBringBackListsAndSettings() {
        new BackupTask(activity, dialog).run();
        addList("Later");
        AppConfig.setSchedulesEnabled(false);

        new RestoreDataTask(activity, dialog).run();

        assertEquals(names("Friends"), listNames());
        assertTrue(AppConfig.isSchedulesEnabled());
    }

    @Test
    public void passwordBackupRestoresWithThePasswordOnly() {
        new PasswordBackupTask(activity, "2580", dialog).run();
        addList("Later");
        AppConfig.setSchedulesEnabled(false);

        new EncryptedRestoreTask(activity, "1111", dialog).run();
        assertEquals(names("Friends", "Later"), listNames());
        assertEquals(activity.getString(R.string.message_error_wrong_password),
                shadowMessage());

        new EncryptedRestoreTask(activity, "2580", dialog).run();
        assertEquals(names("Friends"), listNames());
        assertTrue(AppConfig.isSchedulesEnabled());
    }

    @Test
    public void deletingTheBackupRemovesItsFiles() {
        new BackupTask(activity, dialog).run();
        File dir = new File(Environment.getExternalStorageDirectory(), "data/call_master");
        assertTrue(new File(dir, "database.bck").exists());
        assertTrue(new File(dir, "settings.bck").exists());

        new DeleteBackupDialogListener(activity).onClick(null, DialogInterface.BUTTON_POSITIVE);

        assertFalse(new File(dir, "database.bck").exists());
        assertFalse(new File(dir, "settings.bck").exists());
    }

    private static void addList(String name) {
        EntryStore list = (EntryStore) DataStore.getInstance().lists.get();
        list.entryList.name = name;
        list.entryList.save();
    }

    private static List<String> listNames() {
        List<String> names = new ArrayList<String>();
        for (Object list : DataStore.getInstance().lists.getAll())
            names.add(((EntryStore) list).entryList.name);
        java.util.Collections.sort(names);
        return names;
    }

    private static List<String> names(String... names) {
        return java.util.Arrays.asList(names);
    }

    private static String shadowMessage() {
        return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
