package fennevio.apps.blacklist.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fennevio.apps.blacklist.db.raw.RawSmsPart;
import fennevio.lib.phone.PhoneDaemonStandIn;
import fennevio.lib.phone.SmsPart;
import tiny.lib.sorm.DbStorage;
import fennevio.apps.blacklist.ui.UiTestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class MultipartSmsTest {

	@Test
	public void partsOutOfOrderAreAssembledOnceAndNotKept() {
		assertNull(MultipartSms.fromSmsPart(part(3, ucs2("ghi"))));
		assertNull(MultipartSms.fromSmsPart(part(1, ucs2("abc"))));
		final MultipartSms sms = MultipartSms.fromSmsPart(part(2, ucs2("def")));
		assertEquals("abcdefghi", sms.body);
		assertEquals("+15551234567", sms.address);
		assertEquals(0, DbStorage.selectList(RawSmsPart.class, null, null, null, null).size());
	}

	private static byte[] ucs2(final String text) {
		return text.getBytes(StandardCharsets.UTF_16BE);
	}

	/** Part seq of 3 (reference 42) from +15551234567. */
	private static SmsPart part(final int seq, final byte[] text) {
		final byte[] ud = new byte[6 + text.length];
		System.arraycopy(new byte[] { 5, 0, 3, 42, 3, (byte) seq }, 0, ud, 0, 6);
		System.arraycopy(text, 0, ud, 6, text.length);
		return fromPdu(pdu(0x08, ud));
	}

	static SmsPart fromPdu(final byte[] pdu) {
		final Bundle extras = new Bundle();
		extras.putString("data", PhoneDaemonStandIn.smsData("1", pdu));
		return SmsPart.fromBundle(extras, true);
	}

	/** SMS-DELIVER with a user data header from +15551234567. */
	static byte[] pdu(final int dcs, final byte[] ud) {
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
