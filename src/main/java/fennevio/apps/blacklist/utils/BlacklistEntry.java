package fennevio.apps.blacklist.utils;

import tiny.lib.misc.utils.StringUtils;

/**
 * Class representing a single entry in the blacklist.
 *
 */
public class BlacklistEntry {

    /**
     * Creates a new blacklist entry with 0 rank.
     *
     * @param name   the name of this entry
     * @param number the number to match this with
     * @param label  the label of this entry
     * @param type   the type of this entry
     */
    public BlacklistEntry(final String name, final String number, final String label,
                  final fennevio.apps.blacklist.db.raw.EntryType type) {
        // Rank starts at 0 and hidden at false; the fields are public and can be changed after
        // construction.
        this.name = name;
        this.number = number;
        this.label = label;
        this.rank = 0;
        entryType = type;
    }

    public BlacklistEntry(final String name, final String number,
                  final String label) {
        this(name, number, label, fennevio.apps.blacklist.db.raw.EntryType.Number);
    }

    public BlacklistEntry(final String name, final String number, final byte flags) {
        this(name, number, null);
    }

    public BlacklistEntry(final String name, final String number) {
        // The cast to String selects the String-label constructor, because a bare null would be
        // ambiguous with the byte-flags overload.
        this(name, number, (String) null);
    }

    public BlacklistEntry() {
    }

    public String label;
    public String name;
    public String number;

    public boolean hidden = false;

    /**
     * The name was filled in from the phone (contacts or logs), not typed by the user.
     */
    public boolean isGenName;

    public int rank;

    public fennevio.apps.blacklist.db.raw.EntryType entryType = fennevio.apps.blacklist.db.raw.EntryType.Number;


    @Override
    public String toString() {
        return number;
    }

    /**
     * A non-empty name wins over the number, trimmed and lower-cased. Phone numbers keep only
     * their last getMatchDigits() characters, so numbers with different prefixes share a key. For
     * example, with 7 digits "+15551234567" gives "1234567". Returns null when both are empty.
     */
    public final String normalizedKey() {
        String key;

        if (!StringUtils.isEmpty(name)) {
            key = name.trim().toLowerCase();
        } else if (!StringUtils.isEmpty(number)) {
            if (NumberUtils.isPhoneNumber(number)) {
                int numLen = number.length();
                int digits = fennevio.apps.blacklist.AppConfig.getNumberDigitComparison();

                if (numLen > digits) {
                    key = number.substring(numLen - digits, numLen);
                } else {
                    key = number;
                }
            } else {
                key = number.toLowerCase();
            }
        } else {
            key = null;
        }

        return key;
    }

    /**
     * Applies the same rule as the number branch of normalizedKey(), without the name. Empty input
     * gives null.
     */
    public static String normalize(String number) {
        String num;
        if (StringUtils.isEmpty(number)) {
            num = null;
        } else if (NumberUtils.isPhoneNumber(number)) {
            int numLen = number.length();
            int digits = fennevio.apps.blacklist.AppConfig.getNumberDigitComparison();

            if (numLen > digits) {
                num = number.substring(numLen - digits, numLen);
            } else {
                num = number;
            }
        } else {
            num = number.toLowerCase();
        }
        return num;
    }
}
