package fennevio.apps.blacklist.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.utils.GroupEntry;

import tiny.lib.misc.app.CursorItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.function.Predicate;

import unnamed.DataStore;
import unnamed.EntryMatcher;
import unnamed.EntryStore;
import unnamed.PhoneProvidersStandIn;

import static fennevio.apps.blacklist.ui.ListsActivityTest.fromHome;
import static fennevio.apps.blacklist.ui.ListsActivityTest.rowItem;
import static fennevio.apps.blacklist.ui.ListsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A list's entries, reached by tapping a list on the home screen's "lists". */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class EntriesListActivityTest {

    private EntryStore list;

    @Before
    public void phoneAndList() {
        PhoneProvidersStandIn phone = ListsActivityTest.phone();
        ContentValues contact = new ContentValues();
        contact.put("contact_id", 7);
        contact.put("display_name", "Ann");
        contact.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        contact.put("data1", "5550007");
        contact.put("data2", 2);
        phone.insert(ContactsContract.Data.CONTENT_URI, contact);
        contact.put("contact_id", 8);
        contact.put("display_name", "Bob");
        contact.put("data1", "5550008");
        phone.insert(ContactsContract.Data.CONTENT_URI, contact);
        ContentValues group = new ContentValues();
        group.put("title", "Work");
        phone.insert(ContactsContract.Groups.CONTENT_URI, group);
        list = (EntryStore) DataStore.getInstance().lists.get();
        list.entryList.name = "Spam";
        list.entryList.save();
    }

    private static EntriesListActivity openList() throws Exception {
        final ListsActivity lists = (ListsActivity) fromHome(R.id.btn_lists);
        waitFor(() -> lists.getListAdapter() != null && lists.getListAdapter().getCount() == 1);
        lists.getListView().performItemClick(null, 0, 0);
        final EntriesListActivity entries = Robolectric.buildActivity(EntriesListActivity.class,
                shadowOf(lists).getNextStartedActivity()).setup().get();
        waitFor(() -> entries.getListView().getAdapter() != null);
        return entries;
    }

    private static void chooseAdd(EntriesListActivity entries, int id) {
        MenuItem item = entries.getActionBarView().getMenu().findItem(R.id.btn_add).getSubMenu().findItem(id);
        entries.getActionBarView().onActionClick(item);
    }

    private void importFile(EntriesListActivity entries, String name, String text, final int expected) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        chooseAdd(entries, R.id.btn_import_from_file);
        Intent chooser = shadowOf(entries).getNextStartedActivityForResult().intent;
        shadowOf(entries).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> list.getAll().size() == expected);
    }

    private EntryMatcher entry(String number) {
        for (Object e : list.getAll())
            if (number.equals(((EntryMatcher) e).entry.number))
                return (EntryMatcher) e;
        return null;
    }

    @Test
    public void entriesAreImportedFromFpfAndPlainFilesEditedAndDeleted() throws Exception {
        final EntriesListActivity entries = openList();
        importFile(entries, "friends.fpf", "5551111,Bob%20B,\n5552222,\n", 2);
        assertEquals("Bob B", entry("5551111").entry.name);
        importFile(entries, "numbers.txt", "call 5553333 or 5550007 today\n", 4);
        assertEquals("Ann", entry("5550007").entry.name);

        ListView rows = entries.getListView();
        int position = list.getAll().indexOf(entry("5552222"));
        rows.performItemClick(null, position, 0);
        QuickAddActivity edit = Robolectric.buildActivity(QuickAddActivity.class,
                shadowOf(entries).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) edit.findViewById(R.id.ed_contact)).setText("5552*");
        edit.findViewById(R.id.btn_add).performClick();
        assertEquals(EntryType.Wildcard, entry("5552*").entry.type);

        entries.onContextItemSelected(rowItem(R.id.menu_delete, list.getAll().indexOf(entry("5553333"))));
        waitFor(() -> list.getAll().size() == 3 && entry("5553333") == null);
        DataStore.reset();
        assertEquals(3, ((EntryStore) DataStore.getInstance().lists.getById(list.entryList._id)).getAll().size());
    }

    @Test
    public void pickerReturnsPickedEntriesAndTypesToTheEntriesScreen() throws Exception {
        EntriesListActivity entries = openList();
        // A second tap on a person unselects it; "select all" then picks both people, each once.
        final ContactsPickerActivity picker = openPicker(entries, 1);
        final ListView people = page(picker.findViewById(R.id.pager), adapter -> adapter instanceof CursorItemAdapter);
        assertEquals(View.VISIBLE, ((View) people.getParent()).findViewById(R.id.ed_search_text).getVisibility());
        people.performItemClick(null, 0, 0);
        people.performItemClick(null, 0, 0);
        waitFor(() -> !people.getChildAt(0).isActivated());
        assertEquals(picker.getString(R.string.add), ((Button) picker.findViewById(R.id.btn_add)).getText().toString());
        picker.findViewById(R.id.btn_select_all).performClick();
        waitFor(() -> ((Button) picker.findViewById(R.id.btn_select_all)).getText().toString().equals(picker.getString(R.string.select_none)));
        assertTrue(people.getChildAt(0).isActivated() && people.getChildAt(1).isActivated());
        add(entries, picker);
        pick(entries, 0, adapter -> adapter.getCount() == 9, 4);
        pick(entries, 3, adapter -> adapter.getItem(0) instanceof GroupEntry, 0);
        assertEquals(4, list.getAll().size());
        assertEquals("Ann", entry("5550007").entry.name);
        assertEquals("Bob", entry("5550008").entry.name);
        assertEquals(EntryType.Unknown, ((EntryMatcher) list.getAll().get(2)).entry.type);
        assertEquals(EntryType.Group, entry("Work").entry.type);
    }

    /** Opens the picker from the entries screen on a tab (page). */
    private static ContactsPickerActivity openPicker(EntriesListActivity entries, int tab) {
        chooseAdd(entries, R.id.btn_add_numbers);
        Intent request = shadowOf(entries).getNextStartedActivityForResult().intent;
        ContactsPickerActivity picker = Robolectric.buildActivity(ContactsPickerActivity.class, request).setup().get();
        ((ViewPager) picker.findViewById(R.id.pager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** Taps the picker's "add" and hands its result to the entries screen. */
    private static void add(EntriesListActivity entries, final ContactsPickerActivity picker) throws Exception {
        picker.findViewById(R.id.btn_add).performClick();
        waitFor(() -> picker.isFinishing());
        shadowOf(entries).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps a row of a tab, sees it marked and no search field there, and taps "add". */
    private static void pick(EntriesListActivity entries, int tab, Predicate<ListAdapter> page, int row) throws Exception {
        ContactsPickerActivity picker = openPicker(entries, tab);
        ListView rows = page(picker.findViewById(R.id.pager), page);
        rows.performItemClick(null, row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rows.getChildCount(); i++)
            assertEquals(i == row, rows.getChildAt(i).isActivated());
        assertEquals(View.GONE, ((View) rows.getParent()).findViewById(R.id.ed_search_text).getVisibility());
        add(entries, picker);
    }

    private static ListView page(View view, Predicate<ListAdapter> page) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null && page.test(((ListView) view).getAdapter()))
            return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = page(((ViewGroup) view).getChildAt(i), page);
            if (found != null)
                return found;
        }
        return null;
    }
}
