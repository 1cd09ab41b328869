package fennevio.apps.blacklist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.phone.CallBlockMode;
import fennevio.apps.blacklist.phone.IncomingCallTest;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.hidden.FakeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;
import unnamed.PhoneProvidersStandIn;

/** Settings and hidden mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class SettingsHiddenModeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchingTheServiceOffTellsThePhoneManager() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        while (shadowOf(app).getNextStartedService() != null) ;

        settings.prefEnabled.getOnPreferenceChangeListener().onPreferenceChange(settings.prefEnabled, false);

        assertEquals("config_changed", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void privateLogsMoveAListedNumbersCallsOutOfThePhonesLogOnConfigChangeAndScreenOff() throws Exception {
        PhoneProvidersStandIn phone = ListsActivityTest.phone();
        call(phone, "5550001");
        call(phone, "5550002");
        IncomingCallTest.list(AppConfig.getActiveProfile(), "Private", CallBlockMode.Ignore, EntryType.Number, "5550001")
                .addItem(DatabaseManager.getWritableSession(), IncomingCallTest.item(ActionType.PrivateConversation, 0, 0));
        PhoneManager manager = Robolectric.buildService(PhoneManager.class).create().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        while (shadowOf(app).getNextStartedService() != null) ;

        SchedulesTest.tap(settings, settings.prefPrivatize);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        manager.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        assertEquals("5550002", onlyCallLeft(manager));
        assertEquals("5550001", ((RawLogItem) DbStorage.selectList(RawLogItem.class, null, null, null, (String[]) null).get(0)).number);

        // A new call from the listed number leaves the phone's log when the screen goes off.
        call(phone, "5550001");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5550002", onlyCallLeft(manager));
        assertEquals(2, DbStorage.selectList(RawLogItem.class, null, null, null, (String[]) null).size());
    }

    private static void call(PhoneProvidersStandIn phone, String number) {
        ContentValues call = new ContentValues();
        call.put("number", number);
        call.put("date", System.currentTimeMillis());
        call.put("type", CallLog.Calls.INCOMING_TYPE);
        phone.insert(CallLog.Calls.CONTENT_URI, call);
    }

    /** Waits until one call is left in the phone's log and gives its number. */
    private String onlyCallLeft(PhoneManager manager) throws InterruptedException {
        Cursor left = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] {"number"}, null, null, null);
        for (int i = 0; i < 250 && left.getCount() > 1; i++) {
            // what the private-conversation alarm sends once the pass has queued the number
            manager.onStartCommand(PhoneManager.createIntent("ACTION_PRIVATE_CONVERSATION"), 0, 2);
            Thread.sleep(20);
            left.close();
            left = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] {"number"}, null, null, null);
        }
        assertEquals(1, left.getCount());
        assertTrue(left.moveToFirst());
        String number = left.getString(0);
        left.close();
        return number;
    }

    @Test
    public void aPasswordIsSetOnlyWhenConfirmedAndThenProtectsTheLogs() {
        HiddenModeSettingsActivity hidden = Robolectric.buildActivity(HiddenModeSettingsActivity.class).setup().get();

        hidden.passPref.getOnPreferenceClickListener().onPreferenceClick(hidden.passPref);
        answer("1234");
        answer("4321");
        assertEquals("", AppConfig.getPassword());

        hidden.passPref.getOnPreferenceClickListener().onPreferenceClick(hidden.passPref);
        answer("1234");
        answer("1234");
        assertEquals("1234", AppConfig.getPassword());

        hidden.enablePassPref.setChecked(true);
        LogActivity logs = Robolectric.buildActivity(LogActivity.class).setup().get();
        answer("9999");
        assertTrue(logs.isFinishing());
    }

    @Test
    public void hidingFromTheLauncherDisablesItsEntryAndAChosenDisguiseIsEnabled() {
        HiddenModeSettingsActivity hidden = Robolectric.buildActivity(HiddenModeSettingsActivity.class).setup().get();
        hidden.hidePref.getOnPreferenceChangeListener().onPreferenceChange(hidden.hidePref, true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(StartActivity.class));

        ObfuscationSetupActivity disguise = Robolectric.buildActivity(ObfuscationSetupActivity.class).setup().get();
        disguise.onClick(null, 2);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(FakeActivity2.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(StartActivity.class));
    }

    @Test
    public void dialingTheLaunchNumberOpensTheAppAndCancelsTheCall() {
        AppConfig.setPassword("1234");
        HiddenModeSettingsActivity hidden = Robolectric.buildActivity(HiddenModeSettingsActivity.class).setup().get();
        hidden.hidePref.setChecked(true);
        final String[] dialed = {"not yet"};
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .setPackage(app.getPackageName()).putExtra(Intent.EXTRA_PHONE_NUMBER, "1234"), null,
                new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context context, Intent intent) {
                        dialed[0] = getResultData();
                    }
                }, null, android.app.Activity.RESULT_OK, "1234", null);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(null, dialed[0]);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private int state(Class activity) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, activity));
    }

    /** Types the text into the input dialog on screen and presses its first button. */
    static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
