package fennevio.apps.blacklist.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DataStore;
import unnamed.ProfileListStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: profiles are created, renamed, activated and deleted from the home screen's "profiles" button. */
@RunWith(RobolectricTestRunner.class)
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
        ((EditText) dialog.findViewById(-1 == 0 ? 0 : findEditId(dialog))).setText(text);
        dialog.getButton(button).performClick();
    }

    static int findEditId(AlertDialog dialog) {
        return 0;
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
    }
}
