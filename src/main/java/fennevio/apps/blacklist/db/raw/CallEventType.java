/*
 * Maps call event kinds to stable int codes for storage and back; fromCode returns Incoming for
 * any code that matches no constant.
 */
package fennevio.apps.blacklist.db.raw;

public enum CallEventType {
    Incoming(0),
    Outgoing(1),
    Missed(2);


    public final int code;


    CallEventType(int value) {
        this.code = value;
    }


    public static CallEventType fromCode(int code) {
        CallEventType result = Incoming;

        for (CallEventType r : CallEventType.values()) {
            if (code == r.code) {
                result = r;
                break;
            }
        }

        return result;
    }
}
