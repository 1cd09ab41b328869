package fennevio.apps.blacklist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import fennevio.apps.blacklist.db.raw.RawNotificationSettings;
import fennevio.apps.blacklist.db.raw.RawSmsTemplate;
import fennevio.apps.blacklist.phone.PhoneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.DataStore;
import unnamed.NotificationIcon;

/** Persistent notification, notification types and SMS templates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class NotificationTemplatesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePersistentNotificationShowsWhatTheScreenSets() {
        PersistentNotificationSetupActivity setup =
                Robolectric.buildActivity(PersistentNotificationSetupActivity.class).setup().get();
        setup.persistentPref.setChecked(true);
        ((CheckBoxPreference) setup.customTextPref).setChecked(true);
        ((CheckBoxPreference) setup.showIconPref).setChecked(true);
        setup.persistentTitlePref.setText("Weather");
        setup.persistentSubTextPref.setText("Sunny");
        setup.onClick(null, 2);

        Robolectric.buildService(PhoneManager.class, PhoneManager.createIntent("ACTION_UPDATE_NOFTIFICATION"))
                .create().startCommand(0, 1);

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(16);
        View view = shown.contentView.apply(app, null);
        assertEquals("Weather", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Sunny", ((TextView) view.findViewById(R.id.subtext)).getText().toString());
        assertEquals(((NotificationIcon) NotificationIcon.getAll().get(2)).resourceId, shown.icon);
    }

    @Test
    public void aNotificationTypeIsAddedAndEdited() {
        ActivityController<NotificationSettingsActivity> added = Robolectric.buildActivity(
                NotificationSettingsActivity.class, NotificationSettingsActivity.createIntent(-1, null)).setup();
        SettingsHiddenModeTest.answer("Work");
        ((EditText) added.get().findViewById(R.id.call_title)).setText("Blocked call");
        added.pause().stop().destroy();
        int id = added.get().settings._id;

        ActivityController<NotificationSettingsActivity> edited = Robolectric.buildActivity(
                NotificationSettingsActivity.class, NotificationSettingsActivity.createIntent(id, null)).setup();
        assertEquals("Blocked call", ((EditText) edited.get().findViewById(R.id.call_title)).getText().toString());
        ((EditText) edited.get().findViewById(R.id.call_title)).setText("Call from $name");
        edited.pause();

        DataStore.reset();
        RawNotificationSettings read = (RawNotificationSettings) DataStore.getInstance().notificationSettings.getById(id);
        assertEquals("Work", read.name);
        assertEquals("Call from $name", read.callTitle);
    }

    @Test
    public void anSmsTemplateIsAddedEditedAndDeletedUnlessAReplyUsesIt() {
        SmsTemplatesActivity screen = Robolectric.buildActivity(SmsTemplatesActivity.class).setup().get();
        int before = screen.adapter.getCount();
        screen.onActionClick(new RoboMenuItem(R.id.btn_add));
        SettingsHiddenModeTest.answer("Busy");
        assertEquals(before + 1, screen.adapter.getCount());
        RawSmsTemplate template = (RawSmsTemplate) screen.adapter.getItem(before);
        screen.onEntryButtonClick(null, template);
        SettingsHiddenModeTest.answer("Busy, call later");
        assertEquals("Busy, call later", ((RawSmsTemplate) screen.adapter.getItem(before)).text);

        assertTrue(deleteEnabled(screen, before));
        RawActionChainItem reply = new RawActionChainItem();
        reply.actionType = ActionType.SendSms;
        reply.setInt(4, template._id);
        reply.save();
        assertFalse(deleteEnabled(screen, before));
        reply.delete();

        screen.onContextItemSelected(contextItem(screen, before, R.id.menu_delete));
        assertEquals(before, screen.adapter.getCount());
    }

    private static boolean deleteEnabled(SmsTemplatesActivity screen, int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        screen.onCreateContextMenu(menu, screen.getListView(),
                new AdapterView.AdapterContextMenuInfo(screen.getListView(), position, position));
        return menu.findItem(R.id.menu_delete).isEnabled();
    }

    private static RoboMenuItem contextItem(SmsTemplatesActivity screen, int position, int id) {
        final AdapterView.AdapterContextMenuInfo info =
                new AdapterView.AdapterContextMenuInfo(screen.getListView(), position, position);
        return new RoboMenuItem(id) {
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
    }
}
