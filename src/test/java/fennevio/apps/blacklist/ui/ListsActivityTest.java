package fennevio.apps.blacklist.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import fennevio.apps.blacklist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import tiny.lib.sorm.DatabaseManager;
import unnamed.DataStore;
import unnamed.EntryStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: number lists from the home screen's "lists" button. */
@RunWith(RobolectricTestRunner.class)
public class ListsActivityTest {

    @Test
    public void listIsCreatedRenamedWithItsLogRowsAndDeleted() throws Exception {
        final ListsActivity lists = (ListsActivity) fromHome(R.id.btn_lists);
        waitFor(() -> lists.getListAdapter() != null);

        lists.getActionBarView().onActionClick(lists.getActionBarView().getMenu().findItem(R.id.btn_add));
        answer("Friends");
        waitFor(() -> lists.getListAdapter() != null && lists.getListAdapter().getCount() == 1);
        EntryStore list = (EntryStore) lists.getListAdapter().getItem(0);
        assertEquals("Friends", list.entryList.name);

        DatabaseManager.getWritableSession().execSQL("INSERT INTO log (reasonList) VALUES ('Friends')");
        lists.onContextItemSelected(rowItem(R.id.menu_rename, 0));
        answer("Family");
        waitFor(() -> count("SELECT count(*) FROM log WHERE reasonList='Family'") == 1);
        assertEquals("Family", ((EntryStore) DataStore.getInstance().lists.getById(list.entryList._id)).entryList.name);

        lists.onContextItemSelected(rowItem(R.id.menu_delete, 0));
        waitFor(() -> lists.getListAdapter().getCount() == 0);
        assertEquals(0, count("SELECT count(*) FROM lists"));
    }

    /** The launcher start, then the home screen's button, then the screen it opens. */
    static android.app.Activity fromHome(int button) {
        android.app.Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        android.app.Activity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static RoboMenuItem rowItem(int id, final int position) {
        RoboMenuItem item = new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        };
        return item;
    }

    private static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = findEdit(dialog.getWindow().getDecorView());
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    private static int count(String sql) {
        android.database.Cursor c = DatabaseManager.getSession().db.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        assertTrue("timed out", false);
    }
}
