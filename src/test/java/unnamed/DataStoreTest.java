package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import fennevio.apps.blacklist.db.raw.RawEntryList;
import fennevio.apps.blacklist.db.raw.RawSchedule;
import fennevio.apps.blacklist.ui.UiTestApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.Session;

@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class DataStoreTest {

    private static final String[] TABLES = {"action_chains", "action_items", "entries", "lists", "profiles",
            "profile_lists", "sms_parts", "log", "notifications", "sms_templates", "schedules", "private_queue",
            "call_counter", "num_notify"};

    @Test
    public void newDatabaseHasItsTablesAndTheDefaultProfile() {
        Session session = DatabaseManager.getSession();
        for (String table : TABLES) {
            Cursor cursor = session.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                    new String[] {table});
            assertTrue(table, cursor.moveToFirst());
            cursor.close();
        }

        DataStore store = DataStore.getInstance();
        assertEquals(1, store.profiles.getAll().size());
        ProfileListStore profile = (ProfileListStore) store.profiles.getById(1);
        assertEquals("Default", profile.profile.name);
        ActionChain chain = (ActionChain) store.actionChainStore.getById(profile.profile.actionChainId);
        assertFalse(chain.chain.isPublic);
        assertEquals(0, store.actionChainStore.getAll().size());
    }

    @Test
    public void listProfileLinkAndScheduleReadBackAfterReset() {
        DataStore store = DataStore.getInstance();
        EntryStore list = (EntryStore) store.lists.get();
        list.entryList.name = "Friends";
        list.entryList.save();
        ((EntryMatcher) list.get()).entry.number = "5551234";
        ((EntryMatcher) list.getAll().get(0)).entry.save();
        ProfileListStore profile = (ProfileListStore) store.profiles.getById(1);
        profile.addList(DatabaseManager.getWritableSession(), list);
        ScheduleEntry schedule = (ScheduleEntry) store.schedules.get();
        schedule.schedule.profileId = 1;
        schedule.schedule.startTime = 8 * 60;
        schedule.schedule.daysMask = 31;
        schedule.schedule.save();

        DataStore.reset();
        store = DataStore.getInstance();

        EntryStore readList = (EntryStore) store.lists.getAll().get(0);
        assertEquals("Friends", readList.entryList.name);
        assertEquals("5551234", ((EntryMatcher) readList.getAll().get(0)).entry.number);
        ProfileListEntry link = (ProfileListEntry) ((ProfileListStore) store.profiles.getById(1)).getAll().get(0);
        assertEquals(readList.entryList._id, link.numberList.entryList._id);
        RawSchedule readSchedule = ((ScheduleEntry) store.schedules.getAll().get(0)).schedule;
        assertEquals(1, readSchedule.profileId);
        assertEquals(480, readSchedule.startTime);
        assertEquals(31, readSchedule.daysMask);
    }

    @Test
    public void dumpRestoresTheSameRows() throws Exception {
        DataStore store = DataStore.getInstance();
        EntryStore list = (EntryStore) store.lists.get();
        list.entryList.name = "a b;100%";
        list.entryList.save();
        ((EntryMatcher) list.get()).entry.save();
        List<String> before = rows();
        File dump = new File(RuntimeEnvironment.getApplication().getCacheDir(), "database.bck");
        assertTrue(DatabaseManager.getInstance().dumpDataToFile(dump.getPath()));

        RawEntryList other = new RawEntryList();
        other.name = "other";
        other.save();
        list.entryList.delete();
        assertNotEquals(before, rows());

        assertTrue(DatabaseManager.getInstance().restoreDataFromFile(dump.getPath()));
        assertEquals(before, rows());
    }

    private static List<String> rows() {
        List<String> rows = new ArrayList<String>();
        for (String table : TABLES) {
            Cursor cursor = DatabaseManager.getSession().db.query(table, null, null, null, null, null, "_id");
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(table);
                for (int i = 0; i < cursor.getColumnCount(); i++)
                    row.append('|').append(cursor.getString(i));
                rows.add(row.toString());
            }
            cursor.close();
        }
        return rows;
    }
}
