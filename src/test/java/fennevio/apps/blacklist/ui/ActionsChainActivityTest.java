package fennevio.apps.blacklist.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.internal.view.menu.ContextMenuBuilder;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.RawActionChain;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import tiny.lib.sorm.DatabaseManager;

import unnamed.ActionChain;
import unnamed.ActionTypeAdapter;
import unnamed.DataStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Public chains are created, renamed and deleted; a chain gets an action of each type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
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
        ActivityController<ActionsChainActivity> controller = Robolectric.buildActivity(ActionsChainActivity.class,
                shadowOf(profiles).getNextStartedActivity()).setup();
        ActionsChainActivity activity = controller.get();
        // The Default profile's chain comes with the initial data's Block action; it is deleted first.
        assertEquals(ActionType.Block, ((RawActionChainItem) activity.chain.getAll().get(0)).actionType);
        activity.onCreateContextMenu(new ContextMenuBuilder(activity), activity.getListView(),
                new AdapterView.AdapterContextMenuInfo(null, 0, 0));
        activity.onContextItemSelected(new RoboMenuItem(R.id.btn_delete));

        ActionChain evening = (ActionChain) DataStore.getInstance().actionChainStore.get();
        evening.chain.name = "Evening";
        evening.chain.isPublic = true;
        evening.chain.save();
        int blockCode = 0;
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
                if (type == ActionType.Block) {
                    Spinner callAction = screen.findViewById(R.id.sp_call_action);
                    callAction.setSelection(callAction.getCount() - 1);
                    blockCode = (int) callAction.getSelectedItemId();
                    // The content filter is ticked, regex with it, then the filter is unticked again.
                    screen.findViewById(R.id.sms_by_content_enable).performClick();
                    screen.findViewById(R.id.sms_use_regex).performClick();
                    screen.findViewById(R.id.sms_by_content_enable).performClick();
                } else if (type == ActionType.Chain) {
                    ((Spinner) screen.findViewById(R.id.sp_items)).setSelection(0);
                } else if (type == ActionType.SendSms) {
                    ((EditText) screen.findViewById(R.id.edit_text)).setText("Call me later");
                }
                screen.findViewById(R.id.btn_save).performClick();
            }
            controller.pause().resume();
        }
        shadowOf(activity.getListView()).populateItems();
        int chainId = activity.chain.chain._id;
        ActionChain saved = (ActionChain) DataStore.getInstance().actionChainStore.getById(chainId);
        assertEquals(ActionType.values().length, saved.getAll().size());
        RawActionChainItem block = (RawActionChainItem) saved.getAll().get(0);
        assertEquals(ActionType.Block, block.actionType);
        assertEquals(blockCode, block.getInt(1, -1));
        assertEquals(0, block.getInt(9, -1));
        RawActionChainItem sms = (RawActionChainItem) saved.getAll().get(6);
        assertEquals("Call me later", sms.getString(3));
        assertEquals(evening.chain._id, ((RawActionChainItem) saved.getAll().get(7)).getInt(1, -1));

        // Block is dragged by its row's right edge below the end, then the new first item (private
        // conversation) is deleted.
        ProfilesActivityTest.touch(activity.getListView().getChildAt(0), activity.getListView().getHeight());
        activity.onCreateContextMenu(new ContextMenuBuilder(activity), activity.getListView(),
                new AdapterView.AdapterContextMenuInfo(null, 0, 0));
        activity.onContextItemSelected(new RoboMenuItem(R.id.btn_delete));
        saved = (ActionChain) DataStore.getInstance().actionChainStore.getById(chainId);
        assertEquals(7, saved.getAll().size());
        assertEquals(ActionType.Notification, ((RawActionChainItem) saved.getAll().get(0)).actionType);
        assertEquals(ActionType.Block, ((RawActionChainItem) saved.getAll().get(6)).actionType);

        // An existing action is opened with a tap; back saves its changed settings.
        shadowOf(activity.getListView()).performItemClick(4);
        ActionSettingsActivity screen = next(activity, ActionSettingsActivity.class);
        ((EditText) screen.findViewById(R.id.edit_text)).setText("Busy");
        screen.onBackPressed();
        saved = (ActionChain) DataStore.getInstance().actionChainStore.getById(chainId);
        assertEquals("Busy", ((RawActionChainItem) saved.getAll().get(4)).getString(3));
    }

    @Test
    public void publicChainIsCreatedRenamedAndDeleted() {
        TemplatesSettingsActivity templates = Robolectric.buildActivity(TemplatesSettingsActivity.class,
                TemplatesSettingsActivity.getStartIntent()).setup().get();
        templates.actionsPref.getOnPreferenceClickListener().onPreferenceClick(templates.actionsPref);
        ActionsGroupsActivity groups = next(templates, ActionsGroupsActivity.class);
        groups.getActionBarView().onActionClick(groups.getActionBarView().getMenu().findItem(R.id.btn_add));
        next(groups, ActionsChainActivity.class);
        ProfilesActivityTest.input("Evening", DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, groups.adapter.getCount());
        assertEquals("Evening", ((ActionChain) groups.adapter.getItem(0)).chain.name);

        groups.onContextItemSelected(ProfilesActivityTest.contextItem(R.id.menu_rename, 0));
        ActionsChainActivity editor = next(groups, ActionsChainActivity.class);
        editor.getActionBarView().onActionClick(editor.getActionBarView().getMenu().findItem(R.id.btn_rename));
        ProfilesActivityTest.input("Night", DialogInterface.BUTTON_POSITIVE);
        ActionChain chain = (ActionChain) DataStore.getInstance().actionChainStore.getAll().get(0);
        RawActionChain saved = new RawActionChain();
        saved.loadById(DatabaseManager.getSession(), chain.chain._id);
        assertEquals("Night", saved.name);

        groups.onContextItemSelected(ProfilesActivityTest.contextItem(R.id.menu_delete, 0));
        assertEquals(0, groups.adapter.getCount());
        assertFalse(saved.loadById(DatabaseManager.getSession(), chain.chain._id));
    }
}
