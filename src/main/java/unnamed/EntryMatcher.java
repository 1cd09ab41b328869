package unnamed;

import android.provider.CallLog.Calls;

import fennevio.apps.blacklist.actions.Reason;
import fennevio.apps.blacklist.db.raw.RawEntry;
import fennevio.apps.blacklist.utils.PhoneUtils;
import fennevio.apps.blacklist.utils.WildcardMatcher;

/**
 * Matches calls and SMS against a single blacklist entry.
 * <p/>
 * When {@link RawEntry#isNumberLike} is true numbers also match by their tails.
 */
public final class EntryMatcher {

    public final RawEntry entry;

    EntryMatcher(RawEntry entry) {
        this.entry = entry;
    }

    /**
     * @param call data of the call we are trying to match
     * @return true if our entry matches calls parameters
     */
    public final boolean matches(Reason call) {
        // Types that need an entry value (Number, Wildcard, Group) never match while that value is
        // null.
        boolean match = false;
        switch (entry.type) {
            case Number:
                if (entry.numberFormatted == null) {
                    break;
                }
                if (entry.isNumberLike) {
                    // Tail comparison uses the call's ruleId (the digits compared); see endsWithSuffix.
                    match = endsWithSuffix(call.ruleId, call.address, entry.numberFormatted);
                } else {
                    match = equalsIgnoreCaseNullable(call.address, entry.numberFormatted);
                }
                break;
            case InPeoples:
                match = call.incoming;
                break;
            case NotInPeoples:
                match = !call.incoming;
                break;
            case Restricted:
                // Restricted and Unknown need the call log's exact markers (EntryType.fromLegacyCode).
                match = "-2".equals(call.address);
                break;
            case Unknown:
                match = "-1".equals(call.address);
                break;
            case NumberLike:
                match = !PhoneUtils.isPhoneNumber(call.address);
                break;
            case InCallLogIncoming:
                match = PhoneUtils.isInCallLog(call.address, Calls.INCOMING_TYPE);
                break;
            case InCallLogOutgoing:
                match = PhoneUtils.isInCallLog(call.address, Calls.OUTGOING_TYPE);
                break;
            case InCallLogMissed:
                match = PhoneUtils.isInCallLog(call.address, Calls.MISSED_TYPE);
                break;
            case Wildcard:
                if (entry.numberLowercase != null) {
                    match = WildcardMatcher.matches(call.address, entry.numberLowercase);
                }
                break;
            case Group:
                // Group names must equal numberLowercase exactly, and call.groups must not be
                // null.
                if (entry.numberLowercase != null) {
                    for (String callGroup : call.groups) {
                        if (entry.numberLowercase.equals(callGroup)) {
                            match = true;
                            break;
                        }
                    }
                }
                break;
            case Everyone:
                match = true;
                break;
            default:
                // Each new entry type needs its own case here, or matching throws.
                throw new RuntimeException("Unknown entry type for match: " + entry.type);
        }
        return match;
    }

    public static boolean equalsIgnoreCaseNullable(String s1, String s2) {
        // Two nulls are equal, a single null never matches
        final boolean bothNull = s1 == null && s2 == null;
        if (bothNull) {
            return true;
        }
        final boolean bothNonNull = s1 != null && s2 != null;
        if (!bothNonNull) {
            return false;
        }
        return s1.equalsIgnoreCase(s2);
    }

    /**
     * Signals if both numbers end with the same characters.
     *
     * @param tailLength how many trailing characters are compared at most
     * @param s1 It is already formatted string
     */
    public static boolean endsWithSuffix(int tailLength, String s1, String s2) {
        if (s1 == null || s2 == null) {
            return false;
        }
        if (s1.equals(s2)) {
            return true;
        }
        final int minlen = Math.min(s1.length(), s2.length());
        // Numbers shorter than 7 characters must match exactly
        if (minlen < 7) {
            // Equal strings already returned above, so short numbers that reach here never match.
            return s1.equals(s2);
        }
        // Example: tailLength 9, "+15551234567" vs "5551234567" gives minlen 10 and n 9, and both
        // tails are "551234567", so true. A tailLength of 0 matches any two long numbers, and a
        // negative one throws.
        final int n = Math.min(minlen, tailLength);
        return s1.substring(s1.length() - n).equals(s2.substring(s2.length() - n));
    }
}
