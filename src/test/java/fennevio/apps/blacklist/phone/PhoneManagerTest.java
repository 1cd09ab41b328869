package fennevio.apps.blacklist.phone;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fennevio.lib.phone.DaemonCommand;
import fennevio.lib.phone.PhoneDaemonStandIn;
import fennevio.apps.blacklist.ui.UiTestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class PhoneManagerTest {
	private PhoneManager manager;

	@Before
	public void setUp() {
		PhoneDaemonStandIn.reset();
		manager = Robolectric.buildService(PhoneManager.class).create().get();
	}

	private static void waitForCommands(final int count) throws InterruptedException {
		for (int i = 0; i < 250 && PhoneDaemonStandIn.commands.size() < count; i++)
			Thread.sleep(20);
	}

	@Test
	public void configChangedSubscribesToTheDaemon() throws Exception {
		manager.onStartCommand(PhoneManager.createIntent("config_changed"), 0, 1);
		waitForCommands(1);
		assertEquals(Arrays.asList((Object) "fennevio.apps.blacklist", PhoneManager.class.getName(), "call_manager_event", 1, 0),
				PhoneDaemonStandIn.subscription);
	}

	@Test
	public void smsFromAnUnlistedNumberIsDeliveredOnce() throws Exception {
		// SMS-DELIVER from +31641600986: "How are you?"
		final String pdu = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";
		final byte[] bytes = new byte[pdu.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(pdu.substring(2 * i, 2 * i + 2), 16);
		final Intent intent = PhoneManager.createIntent("call_manager_event");
		intent.putExtra("type", "sms");
		intent.putExtra("data", PhoneDaemonStandIn.smsData("9", bytes));
		manager.onStartCommand(intent, 0, 1);
		waitForCommands(1);
		Thread.sleep(300);
		assertEquals(1, PhoneDaemonStandIn.commands.size());
		final DaemonCommand command = PhoneDaemonStandIn.commands.get(0);
		assertEquals(Arrays.asList((Object) "9", 0), command.getArguments());
	}
}
