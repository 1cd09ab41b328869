/*
 * Handler that drains the private conversation queue on its looper. On message 1, if the private
 * queue is enabled, it loads all queued rows, cleans each number and type once, and then deletes
 * every loaded queue row. cleanQueueItem does the per-number work: it reads the call log or SMS
 * provider and keeps the rows whose address matches the queued number. For each of those rows it
 * saves a RawLogItem carrying the queue row's metadata and then deletes the row from the provider.
 * When the load reported more than 10 rows, the owning PrivateConversationAction is asked to
 * schedule another pass.
 */
package fennevio.apps.blacklist.actions;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.db.raw.LogItemType;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.db.raw.RawPrivateQueue;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.utils.PhoneUtils;
import fennevio.apps.blacklist.utils.CallLogUtils;

import java.util.ArrayList;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;

import unnamed.EntryMatcher;
import unnamed.Logger;

final class PrivateQueueCleanHandler extends Handler {
    /**
     * Used only to call scheduleTimeout when a further pass is needed.
     */
    final PrivateConversationAction callbacks;

    /**
     * The looper decides which thread runs the database and content provider work.
     */
    public PrivateQueueCleanHandler(PrivateConversationAction callbacks, Looper looper) {
        super(looper);
        this.callbacks = callbacks;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only what == 1 triggers a clean; any other message goes to the base Handler.
        switch (message.what) {
            case 1:
                try {
                    Logger.debug("PrivateConversation.doClean()");
                    // While the private queue is disabled nothing is read or deleted, so queued
                    // rows wait for a later pass.
                    if (AppConfig.isPrivateQueueEnabled()) {
                        ArrayList list = new ArrayList();
                        // fetched is the count reported by fillList and only decides whether
                        // another pass is scheduled; size is what is actually processed.
                        int fetched = DbStorage.fillList(RawPrivateQueue.class, DatabaseManager.getSession(), list, "number, type");
                        int size = list.size();
                        if (size > 0) {
                            String[] ids = new String[size];
                            String lastNumber = null;
                            // Both start at null, so the first row counts as new whenever its type
                            // is set.
                            ReasonType lastType = null;

                            // consecutive entries with the same type and number are cleaned only once
                            for (int i = 0; i < size; ++i) {
                                RawPrivateQueue queue = (RawPrivateQueue) list.get(i);
                                ids[i] = Integer.toString(queue._id);
                                // Only neighbours are compared, so equal pairs that are not
                                // adjacent are cleaned again. For rows
                                // (A,Call),(A,Call),(A,Sms),(B,Sms), cleanQueueItem runs three
                                // times, but all four ids are collected for deletion.
                                if (queue.itemType != lastType || !StringUtils.equal(lastNumber, queue.number)) {
                                    lastType = queue.itemType;
                                    lastNumber = queue.number;
                                    // cleanQueueItem rethrows failures unchecked, so a failing
                                    // item ends the pass here before any queue rows are deleted.
                                    cleanQueueItem(queue, lastNumber, lastType);
                                }
                            }

                            // Builds one placeholder per id, e.g. three rows give "_id IN
                            // (?,?,?)", and the ids array supplies the bound values.
                            StringBuilder where = new StringBuilder("_id IN (");
                            for (int i = 0; i < size; ++i) {
                                if (i > 0) {
                                    where.append(',');
                                }

                                where.append('?');
                            }

                            where.append(")");
                            DbStorage.delete(RawPrivateQueue.class, DatabaseManager.getWritableSession(), where.toString(), ids);
                            // When fillList reported more than 10 rows, another clean is scheduled
                            // through the action; otherwise the pass ends here.
                            if (fetched > 10) {
                                this.callbacks.scheduleTimeout(null);
                                return;
                            }

                            return;
                        }
                    }

                    return;
                } catch (Exception e) {
                    Logger.warn("doClean(): database locked, retrying");
                    return;
                }

            default:
                super.handleMessage(message);
                return;
        }
    }

    /**
     * Skips a row with no type or an empty number. A Call type reads the call log, where the
     * address column is "number" and there is no body. Any other type reads the SMS store, which
     * has "address" and "body" columns.
     */
    private static void cleanQueueItem(RawPrivateQueue queue, String number, ReasonType type) {
        try {
            if (type != null && !StringUtils.isEmpty((CharSequence) number)) {
                Logger.debug("PrivateConversation.doClean(%s,%s)", type, number);
                ContentResolver resolver = App.getContext().getContentResolver();
                Uri uri;
                Cursor cursor;
                LogItemType itemType;
                if (type == ReasonType.Call) {
                    uri = CallLog.Calls.CONTENT_URI;
                    cursor = PhoneUtils.getCallLogCursor2(number, false, 2);
                    itemType = LogItemType.Call;
                } else {
                    uri = CallLogUtils.SMS_URI;
                    cursor = PhoneUtils.getSmsLogCursor2(number, false, 2);
                    itemType = LogItemType.Sms;
                }

                // A null cursor means nothing is cleaned for this number.
                if (cursor != null) {
                    // One selection argument array, reused for every per-row delete.
                    String[] args = new String[1];

                    int idColumn;
                    int dateColumn;
                    int typeColumn;
                    int addressColumn;
                    int bodyColumn;
                    try {
                        if (type == ReasonType.Call) {
                            idColumn = cursor.getColumnIndex("_id");
                            dateColumn = cursor.getColumnIndex("date");
                            typeColumn = cursor.getColumnIndex("type");
                            addressColumn = cursor.getColumnIndex("number");
                            // Call rows have no body, so bodyColumn is -1 and is not read on the
                            // call branch.
                            bodyColumn = -1;
                        } else {
                            idColumn = cursor.getColumnIndex("_id");
                            dateColumn = cursor.getColumnIndex("date");
                            typeColumn = cursor.getColumnIndex("type");
                            bodyColumn = cursor.getColumnIndex("body");
                            addressColumn = cursor.getColumnIndex("address");
                        }

                        while (cursor.moveToNext()) {
                            String address = cursor.getString(addressColumn);
                            // The Reason built from the queued number supplies ruleId and
                            // addressLower. A provider address that is a phone number goes through
                            // EntryMatcher.endsWithSuffix with ruleId on both normalized numbers.
                            // Any other address must equal addressLower, ignoring case, after
                            // normalization. Rows that fail the check stay in the provider.
                            Reason reason = PhoneManager.buildCallBlock(number);
                            if (PhoneUtils.isPhoneNumber(address)) {
                                if (!EntryMatcher.endsWithSuffix(reason.ruleId, PhoneUtils.normalizeNumber(reason.addressLower), PhoneUtils.normalizeNumber(address))) {
                                    continue;
                                }
                            } else if (!EntryMatcher.equalsIgnoreCaseNullable(reason.addressLower, PhoneUtils.normalizeNumber(address))) {
                                continue;
                            }

                            // The log item takes its date and event type from the provider row,
                            // and its list, profile, cached name and group key from the queue row.
                            RawLogItem item = new RawLogItem();
                            item.itemType = itemType;
                            item.number = number;
                            item.date = cursor.getLong(dateColumn);
                            item.reasonList = queue.reasonList;
                            item.reasonProfile = queue.reasonProfile;
                            item.cachedName = queue.cachedName;
                            item.groupKey = queue.groupKey;
                            // noGenName is copied only when non-empty; otherwise the item keeps
                            // its own default.
                            if (!StringUtils.isEmpty((CharSequence) queue.noGenName)) {
                                item.noGenName = queue.noGenName;
                            }

                            // The provider's type code is converted with toCallType for calls and
                            // with toCallDirection for SMS, whose body becomes the item's data.
                            int eventType = cursor.getInt(typeColumn);
                            if (type == ReasonType.Call) {
                                item.eventType = CallLogUtils.toCallType(eventType);
                            } else {
                                item.eventType = CallLogUtils.toCallDirection(eventType);
                                item.data = cursor.getString(bodyColumn);
                            }

                            // The item is saved before the provider row is deleted, so a failure
                            // between the two steps leaves the entry in both places rather than
                            // losing it.
                            item.save();
                            args[0] = cursor.getString(idColumn);
                            resolver.delete(uri, "_id=?", args);
                        }
                    } finally {
                        // The cursor is closed even when a save or delete throws.
                        cursor.close();
                    }
                }

            }
        } catch (Exception e) {
            // Failures are logged and rethrown unchecked, which aborts the loop in handleMessage.
            Logger.warn("doClean(): database locked, retrying");
            throw new RuntimeException(e);
        }
    }
}
