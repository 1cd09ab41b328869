package fennevio.apps.blacklist.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawProfileListItem;
import fennevio.apps.blacklist.utils.ProfileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import tiny.lib.sorm.DatabaseManager;

import unnamed.DataStore;
import unnamed.EntryStore;
import unnamed.ProfileListEntry;
import unnamed.ProfileListStore;
import unnamed.ScheduleEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the home screen's "profiles" button: profiles are created, renamed, activated and
 * deleted; a list is linked to a profile, its actions source set, renamed and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class ProfilesActivityTest {

    static ProfilesActivity open() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.btn_profiles).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ProfilesActivity activity = Robolectric.buildActivity(ProfilesActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.getListAdapter() == null; i++) {
            idle();
        }
        assertNotNull(activity.getListAdapter());
        return activity;
    }

    static void idle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void input(String text, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        press(button);
    }

    static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** A finger put near the view's right edge and lifted dy pixels lower, sent through the window. */
    static void touch(View view, int dy) {
        View window = view.getRootView();
        window.requestLayout();
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() - 10;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    static String name(ProfilesActivity activity, int position) {
        return ((ProfileListStore) activity.adapter.getItem(position)).profile.name;
    }

    static RoboMenuItem contextItem(int id, final int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
    }

    @Test
    public void profileIsCreatedRenamedActivatedAndDeleted() {
        ProfilesActivity activity = open();
        DataStore store = DataStore.getInstance();
        assertEquals(1, store.profiles.getAll().size());

        activity.getActionBarView().onActionClick(activity.getActionBarView().getMenu().findItem(R.id.btn_add));
        input("Work", DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, activity.adapter.getCount());
        assertEquals("Work", name(activity, 1));

        activity.onContextItemSelected(contextItem(R.id.menu_rename, 1));
        input("Office", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Office", ((ProfileListStore) store.profiles.getAll().get(1)).profile.name);
        int office = ((ProfileListStore) store.profiles.getAll().get(1)).profile._id;

        // A schedule runs now: a tap asks first; "disable current scheduling" switches anyway.
        ScheduleEntry schedule = (ScheduleEntry) store.schedules.get();
        schedule.schedule.profileId = 1;
        schedule.schedule.daysMask = 127;
        schedule.schedule.save();
        AppConfig.setSchedulesEnabled(true);
        AppConfig.setServiceEnabled(true);
        shadowOf(activity.getListView()).performItemClick(1);
        assertEquals(1, AppConfig.getActiveProfileId());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(office, AppConfig.getActiveProfileId());
        // The row of the active profile is marked, the other one not.
        assertTrue(activity.getListView().getChildAt(1).isActivated() && !activity.getListView().getChildAt(0).isActivated());

        // The active profile is refused; the other one goes.
        activity.onContextItemSelected(contextItem(R.id.menu_delete, 1));
        assertEquals(2, store.profiles.getAll().size());
        shadowOf(activity.getListView()).performItemClick(0);
        press(DialogInterface.BUTTON_NEUTRAL);
        ((ProfileListStore) store.profiles.getById(office)).addList(DatabaseManager.getWritableSession(),
                (EntryStore) store.lists.get());
        activity.onContextItemSelected(contextItem(R.id.menu_delete, 1));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, store.profiles.getAll().size());
        assertEquals(1, activity.adapter.getCount());
    }

    @Test
    public void listIsLinkedToProfileAndItsActionsSourceSet() {
        ProfilesActivity profiles = open();
        shadowOf(profiles.getListView()).populateItems();
        profiles.getListView().getChildAt(0).findViewById(R.id.btn_advanced1).performClick();
        ProfileListActivity activity = Robolectric.buildActivity(ProfileListActivity.class,
                shadowOf(profiles).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 500 && activity.getListView().getAdapter() == null; i++) {
            idle();
        }

        EntryStore list = (EntryStore) DataStore.getInstance().lists.get();
        list.entryList.name = "Friends";
        list.entryList.save();
        activity.getActionBarView().onActionClick(activity.getActionBarView().getMenu().findItem(R.id.btn_add));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListsActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("list_id", list.entryList._id));
        assertEquals(1, activity.adapter.getCount());

        shadowOf(activity.getListView()).populateItems();
        popup(activity, R.id.menu_profile_list_actions);
        ProfileListEntry link = (ProfileListEntry) activity.adapter.getItem(0);
        RawProfileListItem saved = new RawProfileListItem();
        saved.loadById(DatabaseManager.getSession(), link.item._id);
        assertEquals(ProfileType.ProfileList.ordinal(), saved.useActionsFrom);

        popup(activity, R.id.menu_edit_actions);
        Intent chain = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionsChainActivity.class.getName(), chain.getComponent().getClassName());
        assertTrue(link.getActionChainId() > 0);

        activity.onContextItemSelected(contextItem(R.id.menu_rename, 0));
        input("Family", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Family", ((EntryStore) DataStore.getInstance().lists.getById(list.entryList._id)).entryList.name);
        activity.onContextItemSelected(contextItem(R.id.menu_remove, 0));
        assertEquals(0, activity.adapter.getCount());
        assertEquals(0, ((ProfileListStore) DataStore.getInstance().profiles.getById(1)).getAll().size());
    }

    static void popup(ProfileListActivity activity, int itemId) {
        touch(activity.getListView().getChildAt(0).findViewById(R.id.btn_advanced2), 0);
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((MenuItem) menu.getChildAt(i).getTag()).getItemId() == itemId) {
                menu.getChildAt(i).performClick();
            }
        }
    }
}
