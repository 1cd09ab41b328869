package unnamed;

import android.database.Cursor;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.LogItemType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import fennevio.apps.blacklist.db.raw.RawLogItem;

import java.util.Iterator;
import java.util.List;

import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;
import tiny.lib.sorm.Session;

public final class DataStore {
    private static DataStore instance = new DataStore();
    public final ProfileTable profiles;
    public final ActionChainStore actionChainStore;
    public final ListCache lists;
    public final NotifyNumberStore notifyNumbers;
    public final NotificationSettingsStore notificationSettings;
    public final Schedules schedules;
    public final SmsTemplateCache smsTemplates;

    public static DataStore getInstance() {
        return instance;
    }

    public static boolean hasActionChainItem(ActionType type, int dataType, int data) {
        boolean z = false;
        Session session = DatabaseManager.getSession();
        StringBuilder stringBuilder = new StringBuilder("type");
        stringBuilder.append("=? AND ");
        stringBuilder.append(RawActionChainItem.dataFieldName(dataType));
        stringBuilder.append("=?");
        Cursor cursor = session.query(DbStorage.tableName(RawActionChainItem.class), null, stringBuilder.toString(), new String[]{Integer.toString(type.typeId), Integer.toString(data)}, null);
        if (cursor.moveToFirst()) {
            z = true;
        }
        cursor.close();
        return z;
    }

    private DataStore() {
        this.profiles = new ProfileTable();
        this.actionChainStore = new ActionChainStore();
        this.lists = new ListCache();
        this.notifyNumbers = new NotifyNumberStore();
        this.smsTemplates = new SmsTemplateCache();
        this.schedules = new Schedules();
        this.notificationSettings = new NotificationSettingsStore();
    }

    public static void reset() {
        instance = new DataStore();
    }

    /**
     * The lists of the active profile that are not disabled in it.
     */
    public final int getActiveCount() {
        int count = 0;
        for (ProfileListEntry entry : (Iterable<ProfileListEntry>) AppConfig.getActiveProfile().getAll()) {
            if (!entry.item.disabled) {
                count++;
            }
        }
        return count;
    }

    /**
     * All number lists.
     */
    public final int getTotalCount() {
        return this.lists.getAll().size();
    }

    public static int getUnreadCount() {
        int i = 0;
        Cursor cursor = DatabaseManager.getSession().query(DbStorage.tableName(RawLogItem.class), new String[]{"count(1) as count"}, "isReaded = ?", new String[]{"0"}, null);
        if (!(cursor == null || !cursor.moveToFirst())) {
            try {
                i = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            } catch (Exception e) {
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return i;
    }

    public static int getUnreadCallCount() {
        int i = 0;
        Cursor cursor = DatabaseManager.getSession().query(DbStorage.tableName(RawLogItem.class), new String[]{"count(1) as count"}, "isReaded = ? AND type = ?", new String[]{"0", Integer.toString(LogItemType.Call.code)}, null);
        if (!(cursor == null || !cursor.moveToFirst())) {
            try {
                i = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            } catch (Exception e) {
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return i;
    }

    public static int getUnreadSmsCount() {
        int i = 0;
        Cursor cursor = DatabaseManager.getSession().query(DbStorage.tableName(RawLogItem.class), new String[]{"count(1) as count"}, "isReaded = ? AND type = ?", new String[]{"0", Integer.toString(LogItemType.Sms.code)}, null);
        if (!(cursor == null || !cursor.moveToFirst())) {
            try {
                i = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            } catch (Exception e) {
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return i;
    }

    public static void markLogItemsRead(RawLogItem rawLogItem) {
        // A null groupKey cannot be bound as an argument, so it is matched with IS NULL.
        List selectList = rawLogItem.groupKey == null
                ? DbStorage.selectList(RawLogItem.class, null, null, "isReaded = ? AND type = ? AND groupKey IS NULL", new String[]{"0", Integer.toString(rawLogItem.itemType.code)})
                : DbStorage.selectList(RawLogItem.class, null, null, "isReaded = ? AND type = ? AND groupKey = ?", new String[]{"0", Integer.toString(rawLogItem.itemType.code), rawLogItem.groupKey});
        if (selectList != null) {
            Iterator it = selectList.iterator();
            while (it.hasNext()) {
                RawLogItem rawLogItem2 = (RawLogItem) it.next();
                rawLogItem2.isReaded = true;
                rawLogItem2.save();
            }
        }
    }
}
