package fennevio.apps.blacklist.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fennevio.lib.phone.PhoneDaemonStandIn;
import fennevio.lib.phone.SmsPart;
import tiny.lib.misc.ExApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExApplication.class)
public class MmsNotificationTest {

	@Test
	public void mmsNotificationTakesItsSenderFromTheFromHeader() throws Exception {
		final ByteArrayOutputStream ud = new ByteArrayOutputStream();
		// user data header: 16-bit ports, destination 2948 (WAP push)
		ud.write(new byte[] { 6, 5, 4, 0x0B, (byte) 0x84, 0x23, (byte) 0xF0 });
		// WSP push: tid, type, header length, content type application/vnd.wap.mms-message
		ud.write(new byte[] { 1, 6, 1, (byte) 0xBE });
		// m-notification-ind with From "+15550001111/TYPE=PLMN"
		ud.write(new byte[] { (byte) 0x8C, (byte) 0x82, (byte) 0x8D, (byte) 0x90, (byte) 0x89, 24, (byte) 0x80 });
		ud.write("+15550001111/TYPE=PLMN\0".getBytes(StandardCharsets.US_ASCII));
		final MultipartSms sms = MultipartSms.fromSmsPart(fromPdu(pdu(0x04, ud.toByteArray())));
		assertTrue(sms.isMms);
		assertEquals("+15550001111", sms.address);
	}

	private static SmsPart fromPdu(final byte[] pdu) {
		final Bundle extras = new Bundle();
		extras.putString("data", PhoneDaemonStandIn.smsData("1", pdu));
		return SmsPart.fromBundle(extras, true);
	}

	/** SMS-DELIVER with a user data header from +15551234567. */
	private static byte[] pdu(final int dcs, final byte[] ud) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(0x44);
		out.write(11);
		out.write(0x91);
		out.write(new byte[] { 0x51, 0x55, 0x21, 0x43, 0x65, (byte) 0xF7 }, 0, 6);
		out.write(0);
		out.write(dcs);
		out.write(new byte[] { 0x21, 0x10, 0x10, 0x10, 0x10, 0x10, 0x00 }, 0, 7);
		out.write(ud.length);
		out.write(ud, 0, ud.length);
		return out.toByteArray();
	}
}
