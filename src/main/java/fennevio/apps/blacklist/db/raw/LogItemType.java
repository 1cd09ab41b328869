/*
 * Separates call log items from SMS log items by int code, converting from stored codes and from
 * the ReasonType that triggered an action.
 */
package fennevio.apps.blacklist.db.raw;

import fennevio.apps.blacklist.actions.ReasonType;

public enum LogItemType {
    Call(0),
    Sms(1);


    public final int code;


    LogItemType(int type) {
        this.code = type;
    }

    public static LogItemType fromCode(int code) {
        LogItemType result = Call;

        for (LogItemType item : LogItemType.values()) {
            if (code == item.code) {
                result = item;
                break;
            }
        }

        return result;
    }

    /**
     * Only the Call and Sms reason constants are mapped, and any other ReasonType falls through to
     * Call. A null argument throws a NullPointerException from the enum switch.
     */
    public static LogItemType fromTriggerType(ReasonType itemType) {
        LogItemType result = Call;

        switch (itemType) {
            case Call:
                result = LogItemType.Call;
                break;
            case Sms:
                result = LogItemType.Sms;
                break;
        }

        return result;
    }

}
