package fennevio.apps.blacklist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.Button;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import fennevio.apps.blacklist.phone.CallBlockMode;
import fennevio.apps.blacklist.phone.CallState;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.lib.phone.ParcelUtils;
import fennevio.lib.phone.PhoneDaemonStandIn;
import tiny.lib.sorm.DatabaseManager;
import unnamed.ActionChain;
import unnamed.DataStore;
import unnamed.EntryMatcher;
import unnamed.EntryStore;
import unnamed.ProfileListStore;

/** Without a licence a blocked call brings the nag screen, as AppConfig's timers allow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class NagScreenTest {

    @Test
    public void blockedCallShowsNagAfterThreeDaysWhoseContinueWaitsForTheCountdown() throws Exception {
        PhoneDaemonStandIn.reset();
        PhoneManager manager = Robolectric.buildService(PhoneManager.class).create().get();
        manager.onStartCommand(PhoneManager.createIntent("config_changed"), 0, 1);
        for (int i = 0; i < 250 && PhoneDaemonStandIn.subscription == null; i++)
            Thread.sleep(20);
        DataStore store = DataStore.getInstance();
        EntryStore list = (EntryStore) store.lists.get();
        ActionChain chain = (ActionChain) store.actionChainStore.get();
        list.entryList.actionChainId = chain.chain._id;
        list.entryList.save();
        EntryMatcher entry = (EntryMatcher) list.get();
        entry.entry.type = EntryType.Everyone;
        entry.entry.save();
        RawActionChainItem block = new RawActionChainItem();
        block.actionType = ActionType.Block;
        block.setInt(1, CallBlockMode.Hangup.code);
        chain.addItem(DatabaseManager.getWritableSession(), block);
        ((ProfileListStore) store.profiles.getById(1)).addList(DatabaseManager.getWritableSession(), list);

        installedDaysAgo(2);
        assertNull("no nag in the first three days", call(manager));
        installedDaysAgo(4);
        Intent nag = call(manager);
        assertEquals(NagScreenStartDialog.class.getName(), nag.getComponent().getClassName());

        ActivityController<NagScreenStartDialog> controller = Robolectric.buildActivity(NagScreenStartDialog.class, nag).setup();
        NagScreenStartDialog dialog = controller.get();
        Button continueButton = dialog.continueButton;
        Button purchase = continueButton == dialog.getPositiveButton() ? dialog.getNegativeButton() : dialog.getPositiveButton();
        assertFalse(continueButton.isEnabled());
        purchase.performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=fennevio.apps.blacklist.key", market.getDataString());
        assertFalse(dialog.isFinishing());

        long start = System.nanoTime();
        for (int i = 0; i < 100 && !continueButton.isEnabled(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(continueButton.isEnabled());
        assertTrue((System.nanoTime() - start) / 1000000 >= 4000);
        assertEquals(dialog.getString(R.string.nag_button_continue_n), continueButton.getText().toString());
        continueButton.performClick();
        assertTrue(dialog.isFinishing());
        controller.destroy();
    }

    @After
    public void installedToday() throws Exception {
        installedDaysAgo(0);
    }

    /** The first start as AppConfig keeps it (its cache of the cfg_start_time setting); no nag shown yet. */
    private static void installedDaysAgo(int days) throws Exception {
        Field start = AppConfig.class.getDeclaredField("startTimeCache");
        start.setAccessible(true);
        start.set(null, System.currentTimeMillis() - days * 86400000L);
        Field shown = AppConfig.class.getDeclaredField("showTimeCache");
        shown.setAccessible(true);
        shown.set(null, 0L);
    }

    /** Sends a ringing call as the daemon does; returns the activity intent it started, if any. */
    private static Intent call(PhoneManager manager) throws Exception {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0);
        parcel.writeInt(1);
        parcel.writeString(null);
        parcel.writeString("+15551234567");
        for (int i = 0; i < 4; i++)
            parcel.writeInt(CallState.Incoming.code);
        int before = PhoneDaemonStandIn.commands.size();
        PhoneDaemonStandIn.deliverEvent(manager, "call", ParcelUtils.encodeData(parcel));
        Intent event;
        while (!"call_manager_event".equals((event = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getAction()))
            ;
        manager.onStartCommand(event, 0, 2);
        for (int i = 0; i < 250 && PhoneDaemonStandIn.commands.size() == before; i++)
            Thread.sleep(20);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
