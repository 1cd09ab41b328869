/*
 * Static helpers that move records between the phone's call-log and SMS providers and the app's
 * own RawLogItem store. The load methods append contact, call and SMS rows to caller lists.
 * deleteCallsFrom and deleteSmsFrom save each matching provider row as a RawLogItem and then
 * delete it, and injectLogItem writes such an item back. blockByFilters drives the deletes by
 * running every filter over every call and SMS row. Two static caches are shared: one records
 * whether the call log has a raw_contact_id column, the other holds raw contact ids per number.
 */
package fennevio.apps.blacklist.utils;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.Reason;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.LogItemType;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.lib.phone.DaemonClient;
import fennevio.lib.phone.DaemonCommand;

import java.util.ArrayList;
import java.util.HashMap;

import tiny.lib.misc.App;
import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.utils.AbstractReadOnlyList;
import tiny.lib.misc.utils.ThreadUtils;
import tiny.lib.misc.utils.StringUtils;

import unnamed.EntryMatcher;
import unnamed.EntryStore;
import unnamed.Logger;

public final class PhoneLogHelper
{
    /**
     * Used only for inserts; the deletes below go through CallLogUtils.SMS_URI instead.
     */
    private static final Uri SMS_URI = Uri.parse("content://sms");

    /**
     * Maps a number string to the raw contact id found by lookupRawContactId, with misses stored
     * as -1 so a failed lookup is not repeated. Nothing here removes entries, so the value for a
     * number stays fixed until the process ends.
     */
    private static java.util.HashMap contactIdCache = new java.util.HashMap();
    /**
     * Null until hasRawContactIdColumn first runs; after that it holds the probe result for the
     * rest of the process.
     */
    private static Boolean rawContactCache;

    // Sends a raw radio request and gives the radio time to come back up
    static void resetRadio()
    {
        // Any failure, including an interrupted sleep, is swallowed, so the caller cannot tell
        // whether the command was sent.
        try {
            DaemonCommand localRequest = DaemonClient.obtainCommand(2621440);
            localRequest.writeInt(7);
            DaemonClient.getInstance().sendCommand(localRequest, new RadioResetMarker());
            // The 10,000 ms sleep blocks the calling thread for the whole wait.
            Thread.sleep(10000L);
        }
        catch (Exception localException)
        {
        }
    }

    /**
     * Makes two passes, first over the call log and then over the SMS log. For each row it builds
     * a Reason from the number, looks up a contact and tests every filter. Each matching filter
     * calls the delete method for that address, so two matching filters give two calls. A delete
     * removes all matching rows, so later rows with the same number trigger further delete calls,
     * and each of those re-queries the provider.
     */
    public static void blockByFilters(EntryStore paramFilters)
    {
        AbstractReadOnlyList localFilters = paramFilters.getAll();
        Cursor localCursor = PhoneUtils.getCallLogCursor(null, true);

        if ((localCursor != null) && (localCursor.moveToFirst())) {
            do {
                try {
                    Reason localBlock1 = PhoneManager.buildCallBlock(localCursor.getString(localCursor.getColumnIndexOrThrow("number")));
                    BlacklistEntry localEntry1 = PhoneUtils.findContact(localBlock1.address);

                    for (int i2 = 0; i2 < paramFilters.getAll().size(); i2++) {
                        EntryMatcher localEntryMatcher1 = (EntryMatcher)localFilters.get(i2);

                        if (!localEntryMatcher1.matches(localBlock1))
                            continue;

                        // deleteCallsFrom accepts a null entry and then derives the group key from
                        // the address itself.
                        deleteCallsFrom(localEntry1, localBlock1.address);
                    }

                }
                catch (Exception localException1) {
                    // An exception in one row is logged, and the scan continues with the next row.
                    Logger.error("Error getting contact", localException1);
                }
            }
            while (localCursor.moveToNext());
        }

        if (localCursor != null)
            localCursor.close();

        // The second pass uses the same flow over SMS rows, reading the sender from the address
        // column and deleting through deleteSmsFrom.
        Cursor localCursor2 = PhoneUtils.getSmsLogCursor(null, true);
        if ((localCursor2 != null) && (localCursor2.moveToFirst())) {
            do {
                try {
                    Reason localBlock2 = PhoneManager.buildCallBlock(localCursor2.getString(localCursor2.getColumnIndexOrThrow("address")));
                    BlacklistEntry localEntry2 = PhoneUtils.findContact(localBlock2.address);

                    for (int i1 = 0; i1 < paramFilters.getAll().size(); i1++) {
                        EntryMatcher localEntryMatcher2 = (EntryMatcher)localFilters.get(i1);

                        if (!localEntryMatcher2.matches(localBlock2))
                            continue;

                        deleteSmsFrom(localEntry2, localBlock2.address);
                    }

                }
                catch (Exception localException3) {
                    Logger.error("Error getting contact", localException3);
                }
            }
            while (localCursor2.moveToNext());
        }

        if (localCursor2 != null)
            localCursor2.close();
    }

    // Checks once whether the call log provider has a raw_contact_id column
    private static synchronized boolean hasRawContactIdColumn()
    {
        // Synchronized so that concurrent first callers run a single probe and all see the same
        // cached value.
        if (rawContactCache == null)
            try {
                // The selection _id = 0 is used only to read the column list; no row is needed.
                Cursor probeCursor = App.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "_id = 0", null, null);
                rawContactCache = probeCursor.getColumnIndex("raw_contact_id") >= 0 ? Boolean.TRUE : Boolean.FALSE;
                probeCursor.close();

                Logger.debug("CALL_LOG raw_contact_id present=" + rawContactCache);
            }
            catch (Exception localException) {
                Logger.error("CALL_LOG test exception: ", localException);
                // Any failure, including a null cursor, caches FALSE for the process lifetime, so
                // later inserts never set raw_contact_id.
                rawContactCache = Boolean.FALSE;
            }
        return rawContactCache.booleanValue();
    }

    /**
     * Shows progress and sends "disable_data" to the service. The restart itself runs 5 seconds
     * later, on a posted runnable that owns the dialog.
     */
    public static void restartPhone()
    {
        ProgressDialog localProgressDialog = DialogFactory.createProgressDialog(R.string.message_restarting_phone);
        localProgressDialog.show();
        App.startService(PhoneManager.createIntent("disable_data"));
        App.postDelayed(new PhoneCommandTask(localProgressDialog), 5000L);
    }

    public static void clearCallLog()
    {
        // The dialog is created here and later dismissed by PhoneCommandTask or its runnables.
        ProgressDialog localProgressDialog = DialogFactory.createProgressDialog(R.string.msg_clearing_calls);

        // A failure to show the dialog is ignored, so clearing still starts.
        try {
            localProgressDialog.show();
        }
        catch (Exception localException)
        {
        }

        ThreadUtils.runAsync(new PhoneCommandTask(localProgressDialog));
    }

    public static void restartRil()
    {
        // The dialog is not shown here: RilShowRunnable and RilDismissRunnable show and dismiss it
        // through the task's dialog field.
        ProgressDialog localProgressDialog = DialogFactory.createProgressDialog(R.string.msg_restarting_ril);
        ThreadUtils.runAsync(new RilRestartTask(localProgressDialog));
    }

    /**
     * Resolves a number to a raw contact id in two queries. PhoneLookup gives the contact _id,
     * then RawContacts filtered by contact_id gives the first raw contact's _id. For example, a
     * number whose contact has _id 12 and raw contact 40 returns 40 and caches it, so the next
     * call returns 40 straight from the map. Every miss or failure yields -1.
     */
    private static long lookupRawContactId(String paramString)
    {
        long l2;
        try {
            ContentResolver localContentResolver = App.getContentResolver();
            // Empty input and the strings -1 and -2 return -1 at once, without querying or
            // caching. A null string throws here, and the outer catch also returns -1.
            if ((paramString.length() == 0) || (paramString.equals("-1")) || (paramString.equals("-2")))
            {
                l2 = -1L;
            }
            else {
                // A cached hit, including a stored -1, skips both queries.
                Long localLong = (Long)contactIdCache.get(paramString);
                if (localLong != null) {
                    l2 = localLong.longValue();
                }
                else {
                    Uri localUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(paramString));

                    Cursor localCursor = localContentResolver.query(localUri, new String[] { "_id" }, null, null, null);

                    if (localCursor.moveToFirst()) {
                        long l3 = localCursor.getLong(localCursor.getColumnIndex("_id"));

                        // The lookup cursor is closed before the variable is reused for the
                        // raw-contacts query; the second cursor is closed below.
                        localCursor.close();

                        localCursor = localContentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" }, "contact_id=?", new String[] { String.valueOf(l3) }, null);

                        // Only the first raw contact is used when a contact has several.
                        if (localCursor.moveToFirst())
                            l2 = localCursor.getLong(localCursor.getColumnIndex("_id"));
                        else
                            l2 = -1L;
                    }
                    else {
                        l2 = -1L;
                    }
                    // If close throws, the result is still returned but not cached.
                    try {
                        localCursor.close();
                        contactIdCache.put(paramString, Long.valueOf(l2));
                    }
                    catch (Exception localException2)
                    {
                    }
                }
            }
        }
        catch (Exception localException)
        {
            // A null cursor from either query fails with an exception and lands here, returning -1
            // without caching.
            l2 = -1L;
        }
        return l2;
    }

    /**
     * Inserts one call-log row for the number, time and provider call type, with zero duration,
     * marked new, and with an empty cached name and label. It returns false only when a step
     * throws, and injectLogItem ignores the result.
     */
    private static boolean insertCallLogEntry(String paramString, long paramLong, int paramInt)
    {
        boolean bool = true;
        try
        {
            ContentResolver localContentResolver = App.getContentResolver();

            ContentValues localContentValues = new ContentValues(9);
            localContentValues.put("number", paramString);
            localContentValues.put("date", Long.valueOf(paramLong));
            localContentValues.put("duration", Integer.valueOf(0));
            localContentValues.put("type", Integer.valueOf(paramInt));
            localContentValues.put("new", Integer.valueOf(1));
            localContentValues.put("name", "");
            localContentValues.put("numbertype", Integer.valueOf(0));
            localContentValues.put("numberlabel", "");

            // raw_contact_id is added only if the probe found that column and the lookup gave a
            // positive id; the -1 used for misses fails the l > 0 test.
            if (hasRawContactIdColumn()) {
                long l = lookupRawContactId(paramString);

                if (l > 0L) {
                    localContentValues.put("raw_contact_id", Long.valueOf(l));
                }

            }

            localContentResolver.insert(CallLog.Calls.CONTENT_URI, localContentValues);
        }
        catch (Exception localException) {
            Logger.error("Can't inject call", localException);
            bool = false;
        }

        return bool;
    }

    /**
     * Inserts a minimal SMS row holding address, date, body and SMS type; like the call insert, it
     * returns false only when a step throws.
     */
    private static boolean insertSmsEntry(String paramString1, long paramLong, String paramString2, int paramInt)
    {
        boolean bool = true;
        try
        {
            ContentResolver localContentResolver = App.getContentResolver();

            ContentValues localContentValues = new ContentValues(4);
            localContentValues.put("address", paramString1);
            localContentValues.put("date", Long.valueOf(paramLong));
            localContentValues.put("body", paramString2);
            localContentValues.put("type", Integer.valueOf(paramInt));

            localContentResolver.insert(SMS_URI, localContentValues);
        }
        catch (Exception localException) {
            Logger.error("Can't inject sms", localException);
            bool = false;
        }

        return bool;
    }

    /**
     * Maps the item's event type to two codes: i for the call-log type and i1 for the SMS type.
     * Incoming gives call 1 and SMS 1, Outgoing keeps call 2 and sets SMS 2, and Missed or any
     * other event gives call 3 and SMS 1. These match the platform's incoming, outgoing and missed
     * call types and its inbox and sent message types.
     */
    public static void injectLogItem(RawLogItem paramItem)
    {
        int i = 2;
        int i1 = 1;
        switch (paramItem.eventType) {
        case Incoming:
            i = 1;
            break;
        case Outgoing:
            i1 = 2;
            break;
        case Missed:
            i = 3;
            break;
        default:
            i = 3;
        }

        // Only Call and Sms items are written; any other item type is dropped without a log.
        switch (paramItem.itemType) {
        case Call:
            insertCallLogEntry(paramItem.number, paramItem.date, i);
            break;
        case Sms:
            insertSmsEntry(paramItem.number, paramItem.date, paramItem.data, i1);
            break;
        default:
            break;
        }
    }

    public static void deleteSmsFrom(BlacklistEntry paramEntry, String paramString)
    {
        ContentResolver localContentResolver = App.getContentResolver();

        // A non-empty phone number narrows the cursor to that number, and rows are matched by
        // suffix under the configured digit-comparison setting. Anything else, such as an
        // alphanumeric sender, passes null to the cursor query, and each row is matched by
        // case-insensitive equality.
        boolean bool = (!StringUtils.isEmpty((CharSequence)paramString)) && (PhoneUtils.isPhoneNumber(paramString));

        int matchMode = AppConfig.getNumberDigitComparison();

        Cursor localCursor = PhoneUtils.getSmsLogCursor(bool ? paramString : null, false);

        if ((localCursor != null) && (localCursor.moveToFirst())) {
            // Column indexes are resolved once, outside the per-row try, so a missing column
            // throws out of the method instead of skipping a row.
            int idColumn = localCursor.getColumnIndexOrThrow("_id");
            int addressColumn = localCursor.getColumnIndexOrThrow("address");
            int dateColumn = localCursor.getColumnIndexOrThrow("date");
            int bodyColumn = localCursor.getColumnIndexOrThrow("body");
            int typeColumn = localCursor.getColumnIndexOrThrow("type");
            do {
                // Per-row failures in reading, saving or deleting are swallowed, and the scan goes
                // on to the next row.
                try {
                    String str1 = localCursor.getString(addressColumn);

                    boolean bool2 = bool ? EntryMatcher.endsWithSuffix(matchMode, paramString, str1) : EntryMatcher.equalsIgnoreCaseNullable(paramString, str1);

                    if (bool2) {
                        RawLogItem localItem = new RawLogItem();
                        localItem.itemType = LogItemType.Sms;
                        localItem.number = str1;
                        localItem.date = localCursor.getLong(dateColumn);
                        localItem.data = localCursor.getString(bodyColumn);
                        // Every item saved in one call gets the same group key: the entry's
                        // normalized key, or the normalized address when the entry is null.
                        localItem.groupKey = (paramEntry != null ? paramEntry.normalizedKey() : BlacklistEntry.normalize(paramString));

                        localItem.reasonList = null;
                        // The provider type is converted with CallLogUtils.toCallDirection, while
                        // deleteCallsFrom uses toCallType.
                        localItem.eventType = CallLogUtils.toCallDirection(localCursor.getInt(typeColumn));

                        long l = localCursor.getLong(idColumn);

                        // The item is saved before the provider row is deleted. If the save
                        // throws, the swallowed exception skips the delete.
                        localItem.save();

                        localContentResolver.delete(CallLogUtils.SMS_URI, "_id=?", new String[] { Long.toString(l) });
                    }

                }
                catch (Exception localException2)
                {
                }
            }
            while (localCursor.moveToNext());
        }
        if (localCursor != null)
            localCursor.close();
    }

    /**
     * Call-log counterpart of deleteSmsFrom, with the same matching rules and the same
     * save-then-delete order.
     */
    public static void deleteCallsFrom(BlacklistEntry paramEntry, String paramString)
    {
        ContentResolver localContentResolver = App.getContentResolver();

        boolean bool = (!StringUtils.isEmpty((CharSequence)paramString)) && (PhoneUtils.isPhoneNumber(paramString));

        int matchMode = AppConfig.getNumberDigitComparison();

        Cursor localCursor = PhoneUtils.getCallLogCursor(bool ? paramString : null, false);

        if ((localCursor != null) && (localCursor.moveToFirst())) {
            int idColumn = localCursor.getColumnIndexOrThrow("_id");
            int numberColumn = localCursor.getColumnIndexOrThrow("number");
            int dateColumn = localCursor.getColumnIndexOrThrow("date");
            int typeColumn = localCursor.getColumnIndexOrThrow("type");
            // Unlike the SMS version, the name column is also required here, and its value becomes
            // the item's cachedName.
            int nameColumn = localCursor.getColumnIndexOrThrow("name");
            do {
                try {
                    String str = localCursor.getString(numberColumn);

                    boolean bool2 = bool ? EntryMatcher.endsWithSuffix(matchMode, paramString, str) : EntryMatcher.equalsIgnoreCaseNullable(paramString, str);

                    if (bool2) {
                        long l = localCursor.getLong(idColumn);
                        int callType = localCursor.getInt(typeColumn);

                        RawLogItem localItem = new RawLogItem();
                        localItem.itemType = LogItemType.Call;
                        localItem.number = str;
                        localItem.cachedName = localCursor.getString(nameColumn);
                        localItem.date = localCursor.getLong(dateColumn);
                        localItem.groupKey = (paramEntry != null ? paramEntry.normalizedKey() : BlacklistEntry.normalize(paramString));

                        localItem.reasonList = null;
                        localItem.eventType = CallLogUtils.toCallType(callType);

                        localItem.save();

                        // Deletes by the row's _id, so only the row just saved is removed.
                        localContentResolver.delete(CallLog.Calls.CONTENT_URI, "_id=?", new String[] { Long.toString(l) });
                    }

                }
                catch (Exception localException2)
                {
                }
            }
            while (localCursor.moveToNext());
        }
        if (localCursor != null)
            localCursor.close();
    }

    /**
     * Builds an entry from one phone data row, where data1 is the number, data2 the numeric phone
     * type and data3 the custom label. When the label is null, the system resources' label for the
     * type is used instead. Returns null rather than throwing when a column is missing or a read
     * fails.
     */
    public static BlacklistEntry contactFromCursor(Cursor paramCursor)
    {
        BlacklistEntry localEntry = null;
        try {
            int i = paramCursor.getInt(paramCursor.getColumnIndexOrThrow("data2"));
            String str = paramCursor.getString(paramCursor.getColumnIndexOrThrow("data3"));

            if (str == null) {
                str = ContactsContract.CommonDataKinds.Phone.getTypeLabel(Resources.getSystem(), i, str).toString();
            }

            String str1 = paramCursor.getString(paramCursor.getColumnIndexOrThrow("display_name"));
            String str2 = paramCursor.getString(paramCursor.getColumnIndexOrThrow("data1"));
            paramCursor.getInt(paramCursor.getColumnIndexOrThrow("_id"));

            // Passes display name, number and label, in that order, to the BlacklistEntry
            // constructor.
            localEntry = new BlacklistEntry(str1, str2, str);

            localEntry.isGenName = true;
        }
        catch (Exception localException)
        {
            localEntry = null;
        }

        return localEntry;
    }

    /**
     * Appends to the given list without clearing it, so calling twice duplicates contacts. Rows
     * for which contactFromCursor returns null are skipped.
     */
    public static void loadContacts(ArrayList paramArrayList)
    {
        Cursor localCursor = PhoneUtils.getContactsCursor();

        if ((localCursor != null) && (localCursor.moveToFirst())) {
            do {
                try {
                    BlacklistEntry localEntry = contactFromCursor(localCursor);

                    if (localEntry != null) {
                        paramArrayList.add(localEntry);
                    }

                }
                catch (Exception localException)
                {
                    Logger.error("Error getting contact", localException);
                }
            }
            while (localCursor.moveToNext());
        }

        if (localCursor != null)
            localCursor.close();
    }

    /**
     * Builds one CallLogEntry per row of the grouped call-log cursor, copying name, number, date
     * and provider call type, and appends it without clearing the list.
     */
    public static void loadCallLog(ArrayList paramArrayList)
    {
        Cursor localCursor = PhoneUtils.getGroupedCallLogCursor();

        if ((localCursor != null) && (localCursor.moveToFirst())) {
            do {
                try {
                    CallLogEntry localEntry = new CallLogEntry();
                    localEntry.name = localCursor.getString(localCursor.getColumnIndexOrThrow("name"));
                    localEntry.number = localCursor.getString(localCursor.getColumnIndexOrThrow("number"));
                    localEntry.date = localCursor.getLong(localCursor.getColumnIndexOrThrow("date"));
                    localEntry.callType = localCursor.getInt(localCursor.getColumnIndexOrThrow("type"));
                    localEntry.entryType = EntryType.Number;
                    localEntry.isGenName = true;
                    paramArrayList.add(localEntry);
                }
                catch (Exception localException) {
                    Logger.error("fillCallsLogGroupedArray()", localException);
                }
            }
            while (localCursor.moveToNext());
        }

        if (localCursor != null)
            localCursor.close();
    }

    /**
     * Uses the same row mapping as loadCallLog, but over the cursor from getCallLogCursor(null,
     * true), the one blockByFilters scans.
     */
    public static void loadCallLogFiltered(ArrayList paramArrayList)
    {
        Cursor localCursor = PhoneUtils.getCallLogCursor(null, true);

        if ((localCursor != null) && (localCursor.moveToFirst())) {
            do {
                try {
                    CallLogEntry localEntry = new CallLogEntry();
                    localEntry.name = localCursor.getString(localCursor.getColumnIndexOrThrow("name"));
                    localEntry.number = localCursor.getString(localCursor.getColumnIndexOrThrow("number"));
                    localEntry.date = localCursor.getLong(localCursor.getColumnIndexOrThrow("date"));
                    localEntry.callType = localCursor.getInt(localCursor.getColumnIndexOrThrow("type"));
                    localEntry.entryType = EntryType.Number;
                    localEntry.isGenName = true;
                    paramArrayList.add(localEntry);
                }
                catch (Exception localException) {
                    Logger.error("fillCallsLogGroupedArray()", localException);
                }
            }
            while (localCursor.moveToNext());
        }

        if (localCursor != null)
            localCursor.close();
    }

    /**
     * Builds SmsLogEntry items from the SMS cursor, storing the address as the number along with
     * the message body. No name column is read, so the name is left unset.
     */
    public static void loadSmsLog(ArrayList paramArrayList)
    {
        Cursor localCursor = PhoneUtils.getSmsLogCursor(null, true);

        if ((localCursor != null) && (localCursor.moveToFirst())) {
            do {
                try {
                    SmsLogEntry localEntry = new SmsLogEntry();
                    localEntry.number = localCursor.getString(localCursor.getColumnIndexOrThrow("address"));

                    localEntry.body = localCursor.getString(localCursor.getColumnIndexOrThrow("body"));

                    localEntry.date = localCursor.getLong(localCursor.getColumnIndexOrThrow("date"));

                    localEntry.callType = localCursor.getInt(localCursor.getColumnIndexOrThrow("type"));
                    localEntry.entryType = EntryType.Number;
                    localEntry.isGenName = true;
                    paramArrayList.add(localEntry);
                }
                catch (Exception localException) {
                    Logger.error("initCallLogList()", localException);
                }
            }
            while (localCursor.moveToNext());
        }

        if (localCursor != null)
            localCursor.close();
    }

    /**
     * Uses the same mapping as loadSmsLog, but over the cursor from getAllSmsCursor instead of
     * getSmsLogCursor(null, true).
     */
    public static void loadSmsLogUnfiltered(ArrayList paramArrayList) {
        Cursor localCursor = PhoneUtils.getAllSmsCursor();

        if ((localCursor != null) && (localCursor.moveToFirst())) {
            do {
                try {
                    SmsLogEntry localEntry = new SmsLogEntry();
                    localEntry.number = localCursor.getString(localCursor.getColumnIndexOrThrow("address"));

                    localEntry.body = localCursor.getString(localCursor.getColumnIndexOrThrow("body"));

                    localEntry.date = localCursor.getLong(localCursor.getColumnIndexOrThrow("date"));

                    localEntry.callType = localCursor.getInt(localCursor.getColumnIndexOrThrow("type"));
                    localEntry.entryType = EntryType.Number;
                    localEntry.isGenName = true;
                    paramArrayList.add(localEntry);
                }
                catch (Exception localException) {
                    Logger.error("initCallLogList()", localException);
                }
            }
            while (localCursor.moveToNext());
        }

        if (localCursor != null)
            localCursor.close();
    }
}
