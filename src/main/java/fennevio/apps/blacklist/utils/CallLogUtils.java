/*
 * Translates Android call-log type codes into the app's call event types, and keeps the SMS and
 * call-log content URIs together with a content resolver taken from the application context.
 */
package fennevio.apps.blacklist.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public final class CallLogUtils {

    private HashMap cache = new HashMap();

    /**
     * Content resolver for this context
     */
    private ContentResolver resolver;

    /**
     * Content URI for SMS provider
     */
    public static final Uri SMS_URI = Uri.parse("content://sms");

    public static final Uri CALL_LOG_URI = android.provider.CallLog.Calls.CONTENT_URI;

    /**
     * Takes the resolver from the application context, so the object keeps no reference to the
     * context passed in.
     */
    public CallLogUtils(Context context) {
        resolver = context.getApplicationContext().getContentResolver();
    }

    public static fennevio.apps.blacklist.db.raw.CallEventType toCallType(int type) {
        fennevio.apps.blacklist.db.raw.CallEventType e;
        // Unknown codes share the missed branch, so any type other than incoming or outgoing
        // becomes Missed.
        switch (type) {
            case android.provider.CallLog.Calls.INCOMING_TYPE:
                e = fennevio.apps.blacklist.db.raw.CallEventType.Incoming;
                break;
            case android.provider.CallLog.Calls.OUTGOING_TYPE:
                e = fennevio.apps.blacklist.db.raw.CallEventType.Outgoing;
                break;
            default:
            case android.provider.CallLog.Calls.MISSED_TYPE:
                e = fennevio.apps.blacklist.db.raw.CallEventType.Missed;
                break;
        }
        return e;
    }

    public static fennevio.apps.blacklist.db.raw.CallEventType toCallDirection(int type) {
        fennevio.apps.blacklist.db.raw.CallEventType e;
        // Only outgoing maps to Outgoing; missed and every other code count as Incoming, giving a
        // direction rather than a result.
        switch (type) {
            case android.provider.CallLog.Calls.OUTGOING_TYPE:
                e = fennevio.apps.blacklist.db.raw.CallEventType.Outgoing;
                break;
            default:
                e = fennevio.apps.blacklist.db.raw.CallEventType.Incoming;
                break;
        }
        return e;
    }
}
