package fennevio.apps.blacklist.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.StringUtils;

import unnamed.Logger;

/**
 * Contacts, call log and SMS queries, and the dial / SMS / clipboard intents. Every query returns
 * null (or no match) when the provider is missing or refuses.
 */
public final class PhoneUtils {

    private static final String[] CALL_LOG_COLUMNS = {Calls._ID, Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE, Calls.NEW, Calls.CACHED_NAME, Calls.CACHED_NUMBER_TYPE, Calls.CACHED_NUMBER_LABEL};

    private static final String[] SMS_COLUMNS = {"_id", "address", "date", "body", "type"};

    private static final String[] PHONE_COLUMNS = {Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.LABEL};

    private PhoneUtils() {
    }

    public static boolean isPhoneNumber(String number) {
        return NumberUtils.isPhoneNumber(number);
    }

    /**
     * A number that can be dialled or texted (not a sender name, nor the unknown/restricted
     * markers).
     */
    public static boolean isValidNumber(String number) {
        return NumberUtils.isPhoneNumber(number);
    }

    public static String normalizeNumber(String number) {
        return NumberUtils.formatNumber(number);
    }

    public static String formatTime(long time) {
        return DateFormat.getDateTimeInstance().format(new Date(time));
    }

    private static Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        try {
            return App.getContentResolver().query(uri, columns, selection, args, order);
        } catch (Exception e) {
            Logger.error("PhoneUtils.query(" + uri + ")", e);
            return null;
        }
    }

    /**
     * The contact whose phone matches the number (name, number, phone type label), or null.
     */
    public static BlacklistEntry findContact(String number) {
        if (StringUtils.isEmpty(number)) {
            return null;
        }
        Cursor c = query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup.NUMBER, PhoneLookup.TYPE, PhoneLookup.LABEL}, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            CharSequence label = Phone.getTypeLabel(App.getResources(), c.getInt(2), c.getString(3));
            BlacklistEntry contact = new BlacklistEntry(c.getString(0), number, label != null ? label.toString() : null);
            contact.isGenName = true;
            return contact;
        } finally {
            c.close();
        }
    }

    /**
     * The id of the contact whose phone matches the number, or null.
     */
    public static String findContactId(String number) {
        if (StringUtils.isEmpty(number)) {
            return null;
        }
        Cursor c = query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup._ID}, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Lower-cased titles of the contact's groups (Group entries keep their name lower-cased), or
     * null without a contact.
     */
    public static String[] resolveContactGroups(String contactId) {
        if (contactId == null) {
            return null;
        }
        ArrayList<String> titles = new ArrayList<String>();
        Cursor c = query(ContactsContract.Data.CONTENT_URI, new String[]{GroupMembership.GROUP_ROW_ID},
                ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                new String[]{contactId, GroupMembership.CONTENT_ITEM_TYPE}, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    Cursor g = query(Groups.CONTENT_URI, new String[]{Groups.TITLE}, Groups._ID + "=?", new String[]{c.getString(0)}, null);
                    if (g != null) {
                        try {
                            if (g.moveToFirst() && g.getString(0) != null) {
                                titles.add(g.getString(0).toLowerCase());
                            }
                        } finally {
                            g.close();
                        }
                    }
                }
            } finally {
                c.close();
            }
        }
        return titles.toArray(new String[titles.size()]);
    }

    /**
     * Whether the call log holds a call of this type (Calls.INCOMING_TYPE...) from the number.
     */
    public static boolean isInCallLog(String number, int callType) {
        if (StringUtils.isEmpty(number)) {
            return false;
        }
        Cursor c = query(Calls.CONTENT_URI, new String[]{Calls.NUMBER}, Calls.TYPE + "=?", new String[]{String.valueOf(callType)}, null);
        if (c == null) {
            return false;
        }
        try {
            while (c.moveToNext()) {
                if (PhoneNumberUtils.compare(number, c.getString(0))) {
                    return true;
                }
            }
            return false;
        } finally {
            c.close();
        }
    }

    private static String order(boolean ascending, int limit) {
        return Calls.DATE + (ascending ? " ASC" : " DESC") + (limit > 0 ? " LIMIT " + limit : "");
    }

    /**
     * Call log rows of the number (all rows for null), by date, at most limit rows when limit > 0.
     */
    public static Cursor getCallLogCursor2(String number, boolean ascending, int limit) {
        return query(Calls.CONTENT_URI, CALL_LOG_COLUMNS, number != null ? Calls.NUMBER + "=?" : null,
                number != null ? new String[]{number} : null, order(ascending, limit));
    }

    public static Cursor getCallLogCursor(String number, boolean ascending) {
        return getCallLogCursor2(number, ascending, 0);
    }

    /**
     * SMS rows of the number (all rows for null), by date, at most limit rows when limit > 0.
     */
    public static Cursor getSmsLogCursor2(String number, boolean ascending, int limit) {
        return query(CallLogUtils.SMS_URI, SMS_COLUMNS, number != null ? "address=?" : null,
                number != null ? new String[]{number} : null, order(ascending, limit));
    }

    public static Cursor getSmsLogCursor(String number, boolean ascending) {
        return getSmsLogCursor2(number, ascending, 0);
    }

    public static Cursor getAllSmsCursor() {
        return getSmsLogCursor2(null, false, 0);
    }

    /**
     * The call log newest first, rows of one number following each other.
     */
    public static Cursor getGroupedCallLogCursor() {
        return query(Calls.CONTENT_URI, CALL_LOG_COLUMNS, null, null, Calls.NUMBER + " ASC, " + Calls.DATE + " DESC");
    }

    /**
     * Phone data rows: _id, contact_id, display_name, data1 (number), data2 (type), data3 (label).
     */
    public static Cursor getContactsCursor() {
        return query(Phone.CONTENT_URI, PHONE_COLUMNS, null, null, Phone.DISPLAY_NAME + " ASC");
    }

    public static Cursor queryContacts() {
        return getContactsCursor();
    }

    /**
     * Contact groups with their member counts: _id, system_id, title, summ_count.
     */
    public static Cursor queryLogSummary() {
        return query(Groups.CONTENT_SUMMARY_URI, new String[]{Groups._ID, Groups.SYSTEM_ID, Groups.TITLE, Groups.SUMMARY_COUNT},
                Groups.DELETED + "=0", null, Groups.TITLE + " ASC");
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.startActivity(intent);
    }

    public static void dial(String number) {
        start(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    public static void composeSms(String number) {
        start(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)));
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
