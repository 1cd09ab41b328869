package fennevio.apps.blacklist.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
		final MultipartSms sms = MultipartSms.fromSmsPart(MultipartSmsTest.fromPdu(MultipartSmsTest.pdu(0x04, ud.toByteArray())));
		assertTrue(sms.isMms);
		assertEquals("+15550001111", sms.address);
	}
}
