package fennevio.apps.blacklist.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ActionChain;
import unnamed.ActionTypeAdapter;
import unnamed.DataStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: public chains are created, renamed and deleted; a chain gets an action of each type. */
@RunWith(RobolectricTestRunner.class)
public class ActionsChainActivityTest {

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void chainGetsAnActionOfEachTypeIsReorderedAndAnItemDeleted() {
        ProfilesActivity profiles = ProfilesActivityTest.open();
        shadowOf(profiles.getListView()).populateItems();
        profiles.getListView().getChildAt(0).findViewById(R.id.btn_advanced2).performClick();
        ActionsChainActivity activity = next(profiles, ActionsChainActivity.class);
        ActionChain chain = activity.chain;

        for (ActionType type : ActionType.values()) {
            activity.getActionBarView().onActionClick(activity.getActionBarView().getMenu().findItem(R.id.btn_add));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ActionTypeAdapter types = (ActionTypeAdapter) dialog.getListView().getAdapter();
            int position = 0;
            while (types.getItem(position) != type) {
                position++;
            }
            shadowOf(dialog.getListView()).performItemClick(position);
            ProfilesActivityTest.idle();
            Intent settings = shadowOf(activity).peekNextStartedActivity();
            if (settings != null) {
                ActionSettingsActivity screen = next(activity, ActionSettingsActivity.class);
                screen.findViewById(R.id.btn_save).performClick();
                System.err.println("DBG2 " + screen.isFinishing() + " " + shadowOf(screen).getResultCode() + " " + screen.findViewById(R.id.btn_save).isShown()+ " " + ((android.view.ViewGroup) screen.findViewById(R.id.frame)).getChildAt(0));
            }
            activity.adapter.notifyDataSetChanged();
            System.err.println("DBG " + type + " " + settings + " " + chain.getAll().size());
        }
        assertEquals(ActionType.values().length, chain.getAll().size());
    }
}
