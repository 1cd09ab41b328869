package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fennevio.apps.blacklist.actions.Reason;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.RawEntry;
import fennevio.apps.blacklist.phone.CallData;
import fennevio.apps.blacklist.utils.NumberUtils;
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
}
