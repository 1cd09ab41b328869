package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fennevio.apps.blacklist.actions.Reason;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.RawEntry;
import fennevio.apps.blacklist.phone.CallData;
import fennevio.apps.blacklist.phone.MultipartSms;
import fennevio.apps.blacklist.utils.NumberUtils;
import fennevio.lib.phone.PhoneDaemonStandIn;
import fennevio.lib.phone.SmsPart;
import tiny.lib.misc.ExApplication;

/**
 * A calling number is matched against listed entries through the Reason built for the call (the
 * default setting compares the last 9 digits).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExApplication.class)
public class EntryMatcherTest {

    private static EntryMatcher entry(EntryType type, String number) {
        RawEntry raw = new RawEntry();
        raw.type = type;
        raw.number = number;
        raw.numberFormatted = NumberUtils.formatNumber(number);
        raw.numberLowercase = number.toLowerCase();
        raw.isNumberLike = NumberUtils.isNumberLike(number);
        return new EntryMatcher(raw);
    }

    private static Reason call(String number) {
        return new Reason(null, number, CallData.fromNumber(number), null, false, null, false);
    }

    @Test
    public void listedNumberMatchesExactlyByTailOrWildcard() {
        assertTrue(entry(EntryType.Number, "+1 (555) 123-4567").matches(call("+15551234567")));
        // Trailing digits: a national form of the same number.
        assertTrue(entry(EntryType.Number, "+15551234567").matches(call("05551234567")));
        assertFalse(entry(EntryType.Number, "+15551234567").matches(call("+15551234568")));
        // Short numbers must be equal.
        assertFalse(entry(EntryType.Number, "1234").matches(call("01234")));
        assertTrue(entry(EntryType.Wildcard, "555*").matches(call("5550001")));
        assertFalse(entry(EntryType.Wildcard, "555*").matches(call("4550001")));
    }

    @Test
    public void hiddenNumbersFollowTheCallLogMarkers() {
        assertTrue(entry(EntryType.Unknown, "").matches(call("-1")));
        assertTrue(entry(EntryType.Restricted, "").matches(call("-2")));
        assertFalse(entry(EntryType.Restricted, "").matches(call("-1")));
    }

    @Test
    public void smsPduFromAListedNumberMatches() {
        // SMS-DELIVER from +31641600986: "How are you?"
        final String hex = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";
        final byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++)
            pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        final Bundle extras = new Bundle();
        extras.putString("data", PhoneDaemonStandIn.smsData("7", pdu));
        final SmsPart part = SmsPart.fromBundle(extras, true);
        assertEquals("How are you?", part.getBody());
        final MultipartSms sms = MultipartSms.fromSmsPart(part);
        final Reason reason = new Reason(null, sms.address, null, sms, false, null, false);
        assertTrue(entry(EntryType.Number, "+31 6 41600986").matches(reason));
        assertFalse(entry(EntryType.Number, "+31 6 41600987").matches(reason));
    }
}
