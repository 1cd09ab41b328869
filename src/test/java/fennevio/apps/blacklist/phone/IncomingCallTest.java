package fennevio.apps.blacklist.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.db.raw.RawNotificationSettings;
import fennevio.apps.blacklist.db.raw.RawSmsTemplate;
import fennevio.apps.blacklist.ui.BlockOfferDialog;
import fennevio.apps.blacklist.ui.ListsActivityTest;
import fennevio.apps.blacklist.ui.QuickAddActivity;
import fennevio.lib.phone.ParcelUtils;
import fennevio.lib.phone.PhoneDaemonStandIn;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;
import unnamed.ActionChain;
import unnamed.DataStore;
import unnamed.PhoneProvidersStandIn;
import fennevio.apps.blacklist.ui.UiTestApplication;
import unnamed.EntryMatcher;
import unnamed.EntryStore;
import unnamed.NotifyNumberDisplay;
import unnamed.ProfileListStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class IncomingCallTest {
	private PhoneManager manager;
	private DataStore store;
	private ProfileListStore profile;

	@Before
	public void setUp() throws Exception {
		PhoneDaemonStandIn.reset();
		manager = Robolectric.buildService(PhoneManager.class).create().get();
		manager.onStartCommand(PhoneManager.createIntent("config_changed"), 0, 1);
		waitFor(() -> PhoneDaemonStandIn.subscription != null);
		store = DataStore.getInstance();
		profile = (ProfileListStore) store.profiles.getById(1);
	}

	/** Waits up to 5 s for the background work, running what it posts to the main thread. */
	static void waitFor(final BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A list of the profile holding the given entries (type, number, ...), with its own chain that
	 * blocks calls in mode.
	 */
	public static ActionChain list(final ProfileListStore profile, final String name, final CallBlockMode mode, final Object... entries) {
		final DataStore store = DataStore.getInstance();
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
		chain.addItem(DatabaseManager.getWritableSession(), item(ActionType.Block, 1, mode.code));
		profile.addList(DatabaseManager.getWritableSession(), list);
		return chain;
	}

	public static RawActionChainItem item(final ActionType type, final int key, final int value) {
		final RawActionChainItem item = new RawActionChainItem();
		item.actionType = type;
		if (key > 0) item.setInt(key, value);
		return item;
	}

	/** Sends an event as the daemon does, then waits for the next command it is sent; returns its arguments. */
	static List<Object> deliver(final PhoneManager manager, final String type, final String data) throws Exception {
		final int before = PhoneDaemonStandIn.commands.size();
		PhoneDaemonStandIn.deliverEvent(manager, type, data);
		Intent intent;
		while (!"call_manager_event".equals((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getAction()))
			;
		manager.onStartCommand(intent, 0, 2);
		waitFor(() -> PhoneDaemonStandIn.commands.size() > before);
		return PhoneDaemonStandIn.commands.get(PhoneDaemonStandIn.commands.size() - 1).getArguments();
	}

	/** A ringing call from number, in CallData's order. */
	private List<Object> call(final String number) throws Exception {
		final Parcel parcel = Parcel.obtain();
		parcel.writeInt(0);
		parcel.writeInt(1);
		parcel.writeString(null);
		parcel.writeString(number);
		for (int i = 0; i < 4; i++)
			parcel.writeInt(CallState.Incoming.code);
		return deliver(manager, "call", ParcelUtils.encodeData(parcel));
	}

	/** The log rows: number, list and body. */
	static List<String> log(final int count) throws InterruptedException {
		waitFor(() -> DbStorage.selectList(RawLogItem.class, null, null, null, (String[]) null).size() >= count);
		final List<String> rows = new ArrayList<String>();
		for (Object o : DbStorage.selectList(RawLogItem.class, null, "_id", null, (String[]) null))
			rows.add(((RawLogItem) o).number + " " + ((RawLogItem) o).reasonList + " " + ((RawLogItem) o).data);
		return rows;
	}

	private static List<Object> verdict(final String number, final CallBlockMode mode) {
		return Arrays.asList((Object) number, mode.code);
	}

	@Test
	public void aNumberQuickAddedOnAFreshInstallIsBlockedAndLogged() throws Exception {
		ListsActivityTest.phone();
		final QuickAddActivity add = (QuickAddActivity) ListsActivityTest.fromHome(R.id.btn_quick_add);
		((EditText) add.findViewById(R.id.ed_contact)).setText("5551234");
		add.findViewById(R.id.cb_profile_details).performClick();
		add.findViewById(R.id.btn_add).performClick();
		ListsActivityTest.answer(null);
		assertEquals(verdict("5551234", CallBlockMode.Hangup), call("5551234"));
		assertEquals(Arrays.asList("5551234 " + add.getString(R.string.fmt_list_for, "5551234") + " null"), log(1));
	}

	@Test
	public void callFromAContactIsBlockedByAnInContactsEntry() throws Exception {
		final PhoneProvidersStandIn phone = Robolectric.setupContentProvider(PhoneProvidersStandIn.class, "com.android.contacts");
		final ContentValues contact = new ContentValues();
		contact.put("contact_id", 7);
		contact.put("display_name", "Ann");
		contact.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		contact.put("data1", "5550007");
		phone.insert(ContactsContract.Data.CONTENT_URI, contact);
		list(profile, "Friends", CallBlockMode.Ignore, EntryType.InPeoples, "");
		PhoneDaemonStandIn.subscription = null;
		manager.onStartCommand(PhoneManager.createIntent("config_changed"), 0, 3);
		waitFor(() -> PhoneDaemonStandIn.subscription != null); // the reload subscribes again
		assertEquals(verdict("5550007", CallBlockMode.Ignore), call("5550007"));
		assertEquals(verdict("5550008", CallBlockMode.Allow), call("5550008"));
	}

	@Test
	public void listedCallsAreBlockedWithTheirChainsModeAndLogged() throws Exception {
		list(profile, "Spam", CallBlockMode.Ignore, EntryType.Number, "+15551234567", EntryType.Wildcard, "900*",
				EntryType.Unknown, "");
		assertEquals(verdict("+15551234567", CallBlockMode.Ignore), call("+15551234567"));
		assertEquals(verdict("05551234567", CallBlockMode.Ignore), call("05551234567"));
		assertEquals(verdict("9001234", CallBlockMode.Ignore), call("9001234"));
		assertEquals(verdict("-1", CallBlockMode.Ignore), call("-1"));
		assertEquals(verdict("+15550000000", CallBlockMode.Allow), call("+15550000000"));
		list(profile, "Everyone", CallBlockMode.Hangup, EntryType.Everyone, "");
		assertEquals(verdict("+15550000000", CallBlockMode.Hangup), call("+15550000000"));
		// each call is logged on a worker thread, so the rows may be written in any order
		assertEquals(new java.util.HashSet<String>(Arrays.asList("+15551234567 Spam null", "05551234567 Spam null",
				"9001234 Spam null", "-1 Spam null", "+15550000000 Everyone null")), new java.util.HashSet<String>(log(5)));
	}

	@Test
	public void anUnlistedCallIsAllowedAndOfferedForBlocking() throws Exception {
		list(profile, "Spam", CallBlockMode.Ignore, EntryType.Number, "+15551234567");
		assertEquals(verdict("+15557654321", CallBlockMode.Allow), call("+15557654321"));
		final NotificationManager notifications = (NotificationManager) manager.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification[] offer = new Notification[1];
		waitFor(() -> store.notifyNumbers.getAll().size() > 0 && (offer[0] = shadowOf(notifications).getNotification(
				36865 + ((NotifyNumberDisplay) store.notifyNumbers.getAll().get(0)).number._id)) != null);
		final Intent dialogIntent = shadowOf(offer[0].contentIntent).getSavedIntent();
		final BlockOfferDialog dialog = Robolectric.buildActivity(BlockOfferDialog.class, dialogIntent).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final Intent quickAdd = shadowOf(dialog).getNextStartedActivity();
		assertEquals(QuickAddActivity.class.getName(), quickAdd.getComponent().getClassName());
		assertEquals("+15557654321", quickAdd.getStringExtra("number"));
		assertEquals(Arrays.asList(), log(0));
	}

	@Test
	public void aChainRepliesBySmsAndNotifies() throws Exception {
		// The sandbox has no SMS service; SmsManager.divideMessage asks it for the subscription.
		ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class[] { ISms.class }, (proxy, method, args) -> method.getReturnType() == int.class ? 1
						: method.getReturnType() == IBinder.class ? new Binder() : method.getReturnType() == boolean.class ? false : null));
		final RawSmsTemplate template = (RawSmsTemplate) store.smsTemplates.get();
		template.text = "Sorry $number, I am busy";
		template.save();
		final RawNotificationSettings settings = (RawNotificationSettings) store.notificationSettings.get();
		settings.callTitle = "Blocked $number";
		settings.save();
		final ActionChain chain = list(profile, "Spam", CallBlockMode.Hangup, EntryType.Number, "+15551234567");
		chain.addItem(DatabaseManager.getWritableSession(), item(ActionType.SendSms, 4, template._id));
		chain.addItem(DatabaseManager.getWritableSession(), item(ActionType.Notification, 3, settings._id));
		chain.addItem(DatabaseManager.getWritableSession(), item(ActionType.Vibrate, 0, 0));
		assertEquals(verdict("+15551234567", CallBlockMode.Hangup), call("+15551234567"));
		final Vibrator vibrator = (Vibrator) manager.getSystemService(Context.VIBRATOR_SERVICE);
		waitFor(() -> shadowOf(vibrator).isVibrating());
		assertTrue(shadowOf(vibrator).isVibrating());
		final ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+15551234567", sms.getDestinationAddress());
		assertEquals("Sorry +15551234567, I am busy", sms.getText());
		String title = null;
		for (Notification n : shadowOf((NotificationManager) manager.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			if (n.extras.getString(Notification.EXTRA_TITLE) != null) title = n.extras.getString(Notification.EXTRA_TITLE);
		assertEquals("Blocked +15551234567", title);
	}

	@Test
	public void aDisabledServiceAllowsEverything() throws Exception {
		list(profile, "Everyone", CallBlockMode.Hangup, EntryType.Everyone, "");
		AppConfig.setServiceEnabled(false);
		try {
			assertEquals(verdict("+15551234567", CallBlockMode.Allow), call("+15551234567"));
			Thread.sleep(300);
		} finally {
			AppConfig.setServiceEnabled(true); // the settings outlive the test
		}
		assertEquals(2, PhoneDaemonStandIn.commands.size());
		assertEquals(Arrays.asList(), log(0));
	}

	@Test
	public void aCallRepeatedWithinTheIntervalGetsTheAdvancedMode() throws Exception {
		final ActionChain chain = list(profile, "Spam", CallBlockMode.Hangup, EntryType.Number, "+15551234567");
		// As the block settings save it: advanced conditions on, from the 3rd call in 5 minutes allow.
		final RawActionChainItem block = (RawActionChainItem) chain.getAll().get(0);
		block.setBoolean(5, true);
		block.setInt(6, CallBlockMode.Allow.code);
		block.setInt(7, 5);
		block.setInt(8, 2);
		block.save();
		assertEquals(verdict("+15551234567", CallBlockMode.Hangup), call("+15551234567"));
		assertEquals(verdict("+15551234567", CallBlockMode.Hangup), call("+15551234567"));
		assertEquals(verdict("+15551234567", CallBlockMode.Allow), call("+15551234567"));
		Thread.sleep(300);
		assertEquals(4, PhoneDaemonStandIn.commands.size()); // one verdict each
	}
}
