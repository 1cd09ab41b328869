package fennevio.apps.blacklist.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.ui.BlockOfferDialog;
import fennevio.apps.blacklist.ui.QuickAddActivity;
import fennevio.lib.phone.DaemonCommand;
import fennevio.lib.phone.ParcelUtils;
import fennevio.lib.phone.PhoneDaemonStandIn;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;
import unnamed.ActionChain;
import unnamed.DataStore;
import unnamed.DataTestApplication;
import unnamed.EntryMatcher;
import unnamed.EntryStore;
import unnamed.ProfileListStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class)
public class IncomingCallTest {
	private PhoneManager manager;
	private DataStore store;
	private ProfileListStore profile;

	@Before
	public void setUp() throws Exception {
		PhoneDaemonStandIn.reset();
		manager = Robolectric.buildService(PhoneManager.class).create().get();
		manager.onStartCommand(PhoneManager.createIntent("config_changed"), 0, 1);
		for (int i = 0; i < 250 && PhoneDaemonStandIn.subscription == null; i++)
			Thread.sleep(20);
		store = DataStore.getInstance();
		profile = (ProfileListStore) store.profiles.getById(1);
	}

	/** A list of the active profile holding the given entries, with a chain that blocks calls in mode. */
	private ActionChain list(final String name, final CallBlockMode mode, final Object... entries) {
		final EntryStore list = (EntryStore) store.lists.get();
		list.entryList.name = name;
		final ActionChain chain = (ActionChain) store.actionChainStore.get();
		list.entryList.actionChainId = chain.chain._id;
		list.entryList.save();
		for (int i = 0; i < entries.length; i += 2) {
			final EntryMatcher entry = (EntryMatcher) list.get();
			entry.entry.type = (EntryType) entries[i];
			entry.entry.number = (String) entries[i + 1];
			entry.entry.save();
		}
		final RawActionChainItem block = new RawActionChainItem();
		block.actionType = ActionType.Block;
		block.setInt(1, mode.code);
		chain.addItem(DatabaseManager.getWritableSession(), block);
		profile.addList(DatabaseManager.getWritableSession(), list);
		return chain;
	}

	/** Sends a ringing call from number as the daemon does; returns the verdict sent back. */
	private List<Object> call(final String number) throws Exception {
		final Parcel parcel = Parcel.obtain();
		parcel.writeInt(0);
		parcel.writeInt(1);
		parcel.writeString(null);
		parcel.writeString(number);
		parcel.writeInt(CallState.Incoming.code);
		parcel.writeInt(CallState.Incoming.code);
		parcel.writeInt(CallState.Incoming.code);
		parcel.writeInt(CallState.Incoming.code);
		final int before = PhoneDaemonStandIn.commands.size();
		PhoneDaemonStandIn.deliverEvent(manager, "call", ParcelUtils.encodeData(parcel));
		Intent intent;
		while (!"call_manager_event".equals((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getAction()))
			;
		manager.onStartCommand(intent, 0, 2);
		for (int i = 0; i < 250 && PhoneDaemonStandIn.commands.size() == before; i++)
			Thread.sleep(20);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		final DaemonCommand verdict = PhoneDaemonStandIn.commands.get(PhoneDaemonStandIn.commands.size() - 1);
		return verdict.getArguments();
	}

	private static List<String> log() {
		final List<String> rows = new ArrayList<String>();
		for (Object o : DbStorage.selectList(RawLogItem.class, null, "_id", null, (String[]) null))
			rows.add(((RawLogItem) o).number + " " + ((RawLogItem) o).reasonList);
		return rows;
	}

	@Test
	public void listedCallsAreBlockedWithTheirChainsModeAndLogged() throws Exception {
		list("Spam", CallBlockMode.Ignore, EntryType.Number, "+15551234567", EntryType.Wildcard, "900*",
				EntryType.Unknown, "");
		assertEquals(Arrays.asList((Object) "+15551234567", CallBlockMode.Ignore.code), call("+15551234567"));
		assertEquals(Arrays.asList((Object) "05551234567", CallBlockMode.Ignore.code), call("05551234567"));
		assertEquals(Arrays.asList((Object) "9001234", CallBlockMode.Ignore.code), call("9001234"));
		assertEquals(Arrays.asList((Object) "-1", CallBlockMode.Ignore.code), call("-1"));
		assertEquals(Arrays.asList((Object) "+15550000000", CallBlockMode.Allow.code), call("+15550000000"));
		list("Everyone", CallBlockMode.Hangup, EntryType.Everyone, "");
		assertEquals(Arrays.asList((Object) "+15550000000", CallBlockMode.Hangup.code), call("+15550000000"));
		assertEquals(Arrays.asList("+15551234567 Spam", "05551234567 Spam", "9001234 Spam", "-1 Spam",
				"+15550000000 Everyone"), log());
	}

	@Test
	public void anUnlistedCallIsAllowedAndOfferedForBlocking() throws Exception {
		list("Spam", CallBlockMode.Ignore, EntryType.Number, "+15551234567");
		assertEquals(Arrays.asList((Object) "+15557654321", CallBlockMode.Allow.code), call("+15557654321"));
		final NotificationManager notifications = (NotificationManager) manager.getSystemService(Context.NOTIFICATION_SERVICE);
		System.out.println("NN " + store.notifyNumbers.getAll().size());
		java.lang.reflect.Field f = unnamed.NotificationHelper.class.getDeclaredField("notificationManager"); f.setAccessible(true);
		System.out.println("NM " + shadowOf((NotificationManager) f.get(unnamed.NotificationHelper.getInstance())).getAllNotifications() + " " + f.get(unnamed.NotificationHelper.getInstance()) + " " + notifications);
		for (Notification n : shadowOf(notifications).getAllNotifications()) System.out.println("NOTIF " + n + " " + n.contentIntent + " " + n.extras);
		final Notification offer = shadowOf(notifications).getAllNotifications().get(0);
		final Intent dialogIntent = shadowOf(offer.contentIntent).getSavedIntent();
		final BlockOfferDialog dialog = Robolectric.buildActivity(BlockOfferDialog.class, dialogIntent).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final Intent quickAdd = shadowOf(dialog).getNextStartedActivity();
		assertEquals(QuickAddActivity.class.getName(), quickAdd.getComponent().getClassName());
		assertEquals("+15557654321", quickAdd.getStringExtra("number"));
		assertEquals(Arrays.asList(), log());
	}
}
