/*
 * Enumerates the kinds of list entry, each with a stable int code saved in the entries table.
 * fromCode and fromLegacyCode turn stored values back into constants and fall back to Number.
 */
package fennevio.apps.blacklist.db.raw;

public enum EntryType {
    Number(0),
    Unknown(1),
    Restricted(2),
    InPeoples(3),
    NotInPeoples(4),
    Wildcard(5),
    Group(6),
    NumberLike(7),
    InCallLogIncoming(8),
    InCallLogOutgoing(9),
    InCallLogMissed(10),
    Everyone(11);


    public final int code;


    EntryType(int value) {
        this.code = value;
    }


    /**
     * Searches values() in order. An unmatched code such as 12 or -1 yields Number rather than
     * null, so the result is never null.
     */
    public static EntryType fromCode(int code) {
        EntryType result = Number;

        for (EntryType r : EntryType.values()) {
            if (code == r.code) {
                result = r;
                break;
            }
        }

        return result;
    }

    /**
     * "-1" maps to Unknown and "-2" to Restricted, as in the phone's call log; anything else,
     * including null, maps to Number.
     */
    public static EntryType fromLegacyCode(String code) {
        EntryType result = Number;

        if ("-1".equals(code)) {
            result = EntryType.Unknown;
        } else if ("-2".equals(code)) {
            result = EntryType.Restricted;
        }

        return result;
    }

}
