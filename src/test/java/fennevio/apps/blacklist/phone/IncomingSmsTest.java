package fennevio.apps.blacklist.phone;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import fennevio.lib.phone.DaemonCommand;
import fennevio.lib.phone.PhoneDaemonStandIn;
import tiny.lib.misc.App;
import unnamed.ActionChain;
import unnamed.DataStore;
import fennevio.apps.blacklist.ui.UiTestApplication;
import unnamed.ProfileListStore;

/** SMS parts as the daemon sends them: held (1) or delivered (0), and logged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class IncomingSmsTest {
	private PhoneManager manager;
	private ProfileListStore profile;

	@Before
	public void setUp() throws Exception {
		PhoneDaemonStandIn.reset();
		manager = Robolectric.buildService(PhoneManager.class).create().get();
		manager.onStartCommand(PhoneManager.createIntent("config_changed"), 0, 1);
		IncomingCallTest.waitFor(() -> PhoneDaemonStandIn.subscription != null);
		profile = (ProfileListStore) DataStore.getInstance().profiles.getById(1);
	}

	/** Sends part id's PDU from +15551234567 with the given data coding and user data (and header). */
	private Object sms(final String id, final int dcs, final byte[] header, final byte[] text) throws Exception {
		final ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0, (byte) (header.length > 0 ? 0x44 : 0x04), 11, (byte) 0x91, 0x51, 0x55, 0x21, 0x43, 0x65,
				(byte) 0xF7, 0, (byte) dcs, 0x21, 0x10, 0x10, 0x10, 0x10, 0x10, 0x00, (byte) (header.length + text.length) });
		pdu.write(header);
		pdu.write(text);
		return IncomingCallTest.deliver(manager, "sms", PhoneDaemonStandIn.smsData(id, pdu.toByteArray())).get(1);
	}

	private Object sms(final String id, final String text) throws Exception {
		return sms(id, 0x08, new byte[0], text.getBytes(StandardCharsets.UTF_16BE));
	}

	@Test
	public void anSmsFromAListedNumberIsHeldAndLoggedWithItsBody() throws Exception {
		IncomingCallTest.list(profile, "Spam", CallBlockMode.Hangup, EntryType.Number, "+15551234567");
		assertEquals(1, sms("7", "Buy now"));
		assertEquals(Arrays.asList("+15551234567 Spam Buy now"), IncomingCallTest.log(1));
		assertEquals(2, PhoneDaemonStandIn.commands.size());
	}

	@Test
	public void anMmsNotificationFromAListedSenderIsHeld() throws Exception {
		IncomingCallTest.list(profile, "Spam", CallBlockMode.Hangup, EntryType.Number, "+15550001111");
		final ByteArrayOutputStream push = new ByteArrayOutputStream();
		// WSP push of application/vnd.wap.mms-message: m-notification-ind from +15550001111
		push.write(new byte[] { 1, 6, 1, (byte) 0xBE, (byte) 0x8C, (byte) 0x82, (byte) 0x8D, (byte) 0x90, (byte) 0x89, 24, (byte) 0x80 });
		push.write("+15550001111/TYPE=PLMN\0".getBytes(StandardCharsets.US_ASCII));
		// header: 16-bit ports, destination 2948 (WAP push)
		assertEquals(1, sms("8", 0x04, new byte[] { 6, 5, 4, 0x0B, (byte) 0x84, 0x23, (byte) 0xF0 }, push.toByteArray()));
		assertEquals(Arrays.asList("+15550001111 Spam " + App.getString(R.string.mms_notification_fake_body)),
				IncomingCallTest.log(1));
	}

	@Test
	public void anSmsWhoseBodyMatchesTheContentFilterIsHeld() throws Exception {
		final ActionChain chain = IncomingCallTest.list(profile, "All", CallBlockMode.Hangup, EntryType.Everyone, "");
		// As the block settings save it: SMS none, content filter "prize, , lottery" blocks.
		// The blank entry between the commas is skipped, not matched against every body.
		final RawActionChainItem block = (RawActionChainItem) chain.getAll().get(0);
		block.setInt(2, SmsBlockMode.None.code);
		block.setInt(9, 1);
		block.setString(10, "prize, , lottery");
		block.setInt(11, SmsBlockMode.Block.code);
		block.save();
		assertEquals(0, sms("1", "See you at six"));
		assertEquals(1, sms("2", "You won a PRIZE"));
		assertEquals(Arrays.asList("+15551234567 All You won a PRIZE"), IncomingCallTest.log(1));
	}

	@Test
	public void anUnlistedThreePartSmsIsHeldUntilCompleteThenDeliveredOnce() throws Exception {
		IncomingCallTest.list(profile, "Spam", CallBlockMode.Hangup, EntryType.Number, "+15550001111");
		for (int seq : new int[] { 3, 1, 2 })
			sms("p" + seq, 0x08, new byte[] { 5, 0, 3, 42, 3, (byte) seq }, "part".getBytes(StandardCharsets.UTF_16BE));
		IncomingCallTest.waitFor(() -> PhoneDaemonStandIn.commands.size() >= 7);
		Thread.sleep(200);
		final List<List<Object>> commands = new ArrayList<List<Object>>();
		for (DaemonCommand command : PhoneDaemonStandIn.commands.subList(1, PhoneDaemonStandIn.commands.size()))
			commands.add(command.getArguments());
		assertEquals(Arrays.asList(Arrays.asList("p3", 1), Arrays.asList("p1", 1), Arrays.asList("p2", 1), Arrays.asList("p1", 0),
				Arrays.asList("p2", 0), Arrays.asList("p3", 0)), commands);
	}
}
