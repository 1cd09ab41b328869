package fennevio.apps.blacklist.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import tiny.lib.sorm.DatabaseManager;
import unnamed.DataStore;
import unnamed.EntryMatcher;
import unnamed.EntryStore;
import unnamed.PhoneProvidersStandIn;
import unnamed.ProfileListEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick add and the number lists, from the home screen's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class ListsActivityTest {

    @Test
    public void quickAddSavesANumberIntoANewListOfTheActiveProfile() throws Exception {
        phone();
        QuickAddActivity add = (QuickAddActivity) fromHome(R.id.btn_quick_add);
        ((EditText) add.findViewById(R.id.ed_contact)).setText("5551234");
        // The fields start hidden like their unticked boxes; a tick on Profile shows its field.
        assertEquals(View.GONE, add.findViewById(R.id.view_profile_details).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.view_list_details).getVisibility());
        add.findViewById(R.id.cb_profile_details).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.view_profile_details).getVisibility());
        add.findViewById(R.id.btn_add).performClick();
        answer(null);

        EntryStore list = (EntryStore) DataStore.getInstance().lists.getAll().get(0);
        assertEquals(add.getString(R.string.fmt_list_for, "5551234"), list.entryList.name);
        assertEquals("5551234", ((EntryMatcher) list.getAll().get(0)).entry.number);
        ProfileListEntry link = (ProfileListEntry) AppConfig.getActiveProfile().getAll().get(0);
        assertEquals(list.entryList._id, link.item.listId);
        assertTrue(add.isFinishing());
    }

    @Test
    public void quickAddRefusesAnEmptyNumberWithTheWarning() throws Exception {
        QuickAddActivity add = (QuickAddActivity) fromHome(R.id.btn_quick_add);
        ((EditText) add.findViewById(R.id.ed_list)).setText("Friends");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(add.getString(R.string.val_err_no_number),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
        assertEquals(0, DataStore.getInstance().lists.getAll().size());
        assertFalse(add.isFinishing());

        // with no list name either, "Create list" on the question warns the same and stays open
        ((EditText) add.findViewById(R.id.ed_list)).setText("");
        add.findViewById(R.id.btn_add).performClick();
        answer(null);
        assertEquals(add.getString(R.string.val_err_no_number),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
        assertFalse(add.isFinishing());
    }

    @Test
    public void listIsCreatedRenamedWithItsLogRowsAndDeleted() throws Exception {
        final ListsActivity lists = listsWith("Friends");
        EntryStore list = (EntryStore) lists.getListAdapter().getItem(0);
        assertEquals("Friends", list.entryList.name);

        DatabaseManager.getWritableSession().execSQL("INSERT INTO log (reasonList) VALUES ('Friends')");
        lists.onContextItemSelected(rowItem(R.id.menu_rename, 0));
        answer("");
        assertEquals("Friends", list.entryList.name);
        lists.onContextItemSelected(rowItem(R.id.menu_rename, 0));
        answer("Family");
        waitFor(() -> count("SELECT count(*) FROM log WHERE reasonList='Family'") == 1);
        assertEquals(1, count("SELECT count(*) FROM lists WHERE name='Family'"));

        AppConfig.getActiveProfile().addList(DatabaseManager.getWritableSession(), list);
        lists.onContextItemSelected(rowItem(R.id.menu_delete, 0));
        assertEquals(lists.getString(R.string.confirm_delete_list),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
        answer(null);
        waitFor(() -> lists.getListAdapter().getCount() == 0 && count("SELECT count(*) FROM log WHERE reasonList=''") == 1);
        assertEquals(0, count("SELECT count(*) FROM lists") + count("SELECT count(*) FROM profile_lists"));
    }

    @Test
    public void exportToAFolderThatCannotBeMadeDoesNotSayComplete() throws Exception {
        final ListsActivity lists = listsWith("Spam");
        // a plain file stands where the export folder should be
        File blocker = new File(lists.getCacheDir(), "blocker");
        assertTrue(blocker.createNewFile());

        lists.onContextItemSelected(rowItem(R.id.menu_export_to_file, 0));
        answer(new File(blocker, "Spam.fpf").getPath());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotEquals(lists.getString(R.string.export_complete), ShadowToast.getTextOfLatestToast());
    }

    /** The lists screen, from the home screen's button, after its Add made one list of this name. */
    private static ListsActivity listsWith(String name) throws Exception {
        final ListsActivity lists = (ListsActivity) fromHome(R.id.btn_lists);
        waitFor(() -> lists.getListAdapter() != null);
        lists.getActionBarView().onActionClick(lists.getActionBarView().getMenu().findItem(R.id.btn_add));
        answer(name);
        waitFor(() -> lists.getListAdapter().getCount() == 1);
        return lists;
    }

    /** The phone's contacts, call log and SMS providers, as its system has them. */
    public static PhoneProvidersStandIn phone() {
        PhoneProvidersStandIn phone = Robolectric.setupContentProvider(PhoneProvidersStandIn.class, "com.android.contacts");
        ShadowContentResolver.registerProviderInternal("call_log", phone);
        ShadowContentResolver.registerProviderInternal("sms", phone);
        return phone;
    }

    /** The launcher start, then the home screen's button, then the screen it opens. */
    public static Activity fromHome(int button) throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    /** A long-press menu item on a row of a list screen. */
    static RoboMenuItem rowItem(int id, final int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        };
    }

    /** Types the text (if any) into the dialog shown last and presses its first button. */
    public static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (text != null)
            ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    private static int count(String sql) {
        android.database.Cursor cursor = DatabaseManager.getSession().db.rawQuery(sql, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /** The screens load on background threads: runs the main looper until done holds. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call())
                return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
