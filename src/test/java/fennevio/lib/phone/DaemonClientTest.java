package fennevio.lib.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaemonClientTest {
	@Before
	public void setUp() {
		PhoneDaemonStandIn.reset();
	}

	@Test
	public void commandReachesTheDaemonAsIdAndArguments() throws Exception {
		final DaemonCommand command = DaemonClient.obtainCommand(0x260000);
		command.writeString("call-1");
		command.writeInt(2);
		final DaemonCommand[] result = new DaemonCommand[1];
		DaemonClient.getInstance().sendCommand(command, new CommandListener() {
			@Override
			public void onCommandResult(final DaemonCommand c, final Object user) {
				result[0] = c;
			}
		});
		for (int i = 0; i < 100 && result[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, PhoneDaemonStandIn.commands.size());
		assertEquals(0x260000, PhoneDaemonStandIn.commands.get(0).id);
		assertEquals(Arrays.asList((Object) "call-1", 2), PhoneDaemonStandIn.commands.get(0).getArguments());
		assertEquals(command, result[0]);
	}

	@Test
	public void smsPartIsHeldByItsId() {
		// SMS-DELIVER from +31641600986: "How are you?"
		final byte[] pdu = hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
		final Bundle extras = new Bundle();
		extras.putString("data", PhoneDaemonStandIn.smsData("7", pdu));
		final SmsPart part = SmsPart.fromBundle(extras, true);
		assertEquals("+31641600986", part.getNumber());
		assertEquals(false, part.isMultipart());
		assertEquals(Arrays.asList((Object) "7", 1), part.toCommand(true).getArguments());
	}

	private static byte[] hex(final String s) {
		final byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}
}
