package unnamed;

import android.database.Cursor;

import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.LogItemType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import fennevio.apps.blacklist.db.raw.RawLogItem;

import java.util.Iterator;
import java.util.List;

import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbSession;
import tiny.lib.sorm.EntityUtils;

public final class DataStore {
    private static DataStore instance = new DataStore();
    public final ActionChainCache actionChains;
    public final LogCache logs;
    public final ListCache lists;
    public final ListItemCache listItems;
    public final SettingsCache settings;
    public final ScheduleCache schedules;
    public final SmsTemplateCache smsTemplates;

    public static DataStore getInstance() {
        return instance;
    }

    public static boolean hasActionChainItem(ActionType type, int dataType, int data) {
        boolean z = false;
        DbSession session = DatabaseManager.getSession();
        StringBuilder stringBuilder = new StringBuilder("type");
        stringBuilder.append("=? AND ");
        stringBuilder.append(RawActionChainItem.dataFieldName(dataType));
        stringBuilder.append("=?");
        Cursor cursor = session.query(EntityUtils.tableName(RawActionChainItem.class), null, stringBuilder.toString(), new String[]{Integer.toString(type.code), Integer.toString(data)}, null);
        if (cursor.moveToFirst()) {
            z = true;
        }
        cursor.close();
        return z;
    }

    private DataStore() {
        this.actionChains = new ActionChainCache();
        this.logs = new LogCache();
        this.lists = new ListCache();
        this.listItems = new ListItemCache();
        this.smsTemplates = new SmsTemplateCache();
        this.schedules = new ScheduleCache();
        this.settings = new SettingsCache();
    }

    public static void reset() {
        instance = new DataStore();
    }

    public static int getUnreadCount() {
        int i = 0;
        Cursor cursor = DatabaseManager.getSession().query(EntityUtils.tableName(RawLogItem.class), new String[]{"count(1) as count"}, "isReaded = ?", new String[]{"0"}, null);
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
        Cursor cursor = DatabaseManager.getSession().query(EntityUtils.tableName(RawLogItem.class), new String[]{"count(1) as count"}, "isReaded = ? AND type = ?", new String[]{"0", Integer.toString(LogItemType.Call.value)}, null);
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
        Cursor cursor = DatabaseManager.getSession().query(EntityUtils.tableName(RawLogItem.class), new String[]{"count(1) as count"}, "isReaded = ? AND type = ?", new String[]{"0", Integer.toString(LogItemType.Sms.value)}, null);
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
        List selectList = EntityUtils.selectList(RawLogItem.class, null, null, "isReaded = ? AND type = ? AND groupKey = ?", new String[]{"0", Integer.toString(rawLogItem.itemType.value), rawLogItem.groupKey});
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
