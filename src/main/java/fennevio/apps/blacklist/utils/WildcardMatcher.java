package fennevio.apps.blacklist.utils;

/**
 * Utility class providing filter matching functionality.
 *
 */
public final class WildcardMatcher {

    /**
     * Check to see if a value matches the current filter value.
     *
     * @param val     the value check
     * @param pattern the filter value that wilcards should be evaluated against.
     *                If wildcards are not found string will be compared using String.equals()
     *                <p/>
     *                [#] - Any single character matches a [#] in the pattern.
     *                <li/><i>(Matches any 1 digit, for example 12345 matches the pattern 1234#)</i>
     *                [*] - Matches any 0 or more occurrents of [#]
     *                <li/><i>(Matches any length of digits, for example 618 matches the pattern 6*18.)
     *                </i>
     * @return true if value matches filter value. false otherwise.
     */
    public static boolean matches(final String val, final String pattern) {
        // Null rules: two nulls match, a null value matches only "" or "*", and a null pattern
        // matches only "".
        if (val == null && pattern == null)
            return true;
        if (val == null) // && pattern != null
            return pattern.length() == 0 || "*".equals(pattern);

        if (pattern == null)
            return val.length() == 0;

        int sLen = val.length();
        int fLen = pattern.length();
        int fIdx = 0;
        int sIdx = 0;
        char ch;

        // Look through filter pattern for wildcards
        for (; fIdx < fLen; ) {
            ch = pattern.charAt(fIdx++); // Get Wildcard / or non-wildcard char
            switch (ch) {
                default:
                    // No wildcard, examine value to match current character
                    if (sIdx >= sLen || ch != val.charAt(sIdx++))
                        return false; // Wrong a filter value has no current
                    // value char to match OR no match
                    else
                        break;
                // '#' consumes exactly one character of any kind, not only a digit.
                case '#':
                    // Single character wildcard. Match any single character
                    if (++sIdx > sLen)
                        return false; // No more value characters

                    break;
                // For example, "6*18" matches "618" with '*' matching nothing, and also matches
                // "6218".
                case '*':
                    // Wildcard for 0 more occurrents. Try to match @ 0..n occurrents.

                    // Wildcard at the end of the pattern = success
                    if (fIdx >= fLen) return true;

                    // Tries the rest of the pattern against each suffix from the current position.
                    // Each further '*' adds a level of recursion.
                    do {
                        // See if every substring is a match @ 0 to n occurrents.
                        if (matches(val.substring(sIdx), pattern.substring(fIdx)))
                            return true; // Rest of pattern matches this last value substring
                    } while (++sIdx < sLen);

                    return false; // Failed match
            } // switch
        } // for

        // The pattern is used up. The value must be too, so "1234" does not match "123".
        return sIdx == sLen; // End of filter/pattern and end of value string?
    }
}
