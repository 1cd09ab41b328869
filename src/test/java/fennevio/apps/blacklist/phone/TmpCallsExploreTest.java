package fennevio.apps.blacklist.phone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.lib.phone.PhoneDaemonStandIn;
import tiny.lib.sorm.DatabaseManager;
import unnamed.ActionChain;
import unnamed.DataStore;
import unnamed.DataTestApplication;
import unnamed.ProfileListStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class)
public class TmpCallsExploreTest {
	@Test
	public void explore() throws Exception {
		PhoneDaemonStandIn.reset();
		PhoneManager manager = Robolectric.buildService(PhoneManager.class).create().get();
		manager.onStartCommand(PhoneManager.createIntent("config_changed"), 0, 1);
		IncomingCallTest.waitFor(() -> PhoneDaemonStandIn.subscription != null);
		ProfileListStore profile = (ProfileListStore) DataStore.getInstance().profiles.getById(1);
		ActionChain other = (ActionChain) DataStore.getInstance().actionChainStore.get();
		other.addItem(DatabaseManager.getWritableSession(), IncomingCallTest.item(ActionType.LEDNotification, 0, 0));
		ActionChain chain = IncomingCallTest.list(profile, "Spam", CallBlockMode.None, EntryType.Number, "+15551234567");
		chain.addItem(DatabaseManager.getWritableSession(), IncomingCallTest.item(ActionType.Block, 1, 1));
		chain.addItem(DatabaseManager.getWritableSession(), IncomingCallTest.item(ActionType.Chain, 1, other.chain._id));
		chain.addItem(DatabaseManager.getWritableSession(), IncomingCallTest.item(ActionType.PrivateConversation, 0, 0));
		android.os.Parcel parcel = android.os.Parcel.obtain();
		parcel.writeInt(0); parcel.writeInt(1); parcel.writeString(null); parcel.writeString("+15551234567");
		for (int i = 0; i < 4; i++) parcel.writeInt(0);
		System.out.println("V " + IncomingCallTest.deliver(manager, "call", fennevio.lib.phone.ParcelUtils.encodeData(parcel)));
		Thread.sleep(1500);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		android.media.AudioManager am = (android.media.AudioManager) manager.getSystemService(android.content.Context.AUDIO_SERVICE);
		System.out.println("RINGER " + am.getRingerMode());
		System.out.println("Q " + tiny.lib.sorm.DbStorage.selectList(fennevio.apps.blacklist.db.raw.RawPrivateQueue.class, null, null, null, (String[]) null).size());
		for (Object n : org.robolectric.Shadows.shadowOf((android.app.NotificationManager) manager.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) System.out.println("N " + n);
		System.out.println("LOG " + IncomingCallTest.log(1));
	}
}
