package unnamed;

import fennevio.apps.blacklist.db.raw.RawSmsTemplate;

import java.util.ArrayList;

import tiny.lib.sorm.CursorBackedList;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;
import tiny.lib.sorm.KeyedCollection;
import tiny.lib.sorm.Session;

public final class SmsTemplateCache extends KeyedCollection {
    @Override
    public final Object load(Session session) {
        RawSmsTemplate rawSmsTemplate = new RawSmsTemplate();
        rawSmsTemplate.insert(session);
        addItem(rawSmsTemplate._id, rawSmsTemplate);
        return rawSmsTemplate;
    }

    @Override
    public final Object loadById(Session session, int i) {
        RawSmsTemplate rawSmsTemplate = (RawSmsTemplate) this.itemsById.get(i);
        if (rawSmsTemplate != null) {
            return rawSmsTemplate;
        }
        rawSmsTemplate = new RawSmsTemplate();
        if (!rawSmsTemplate.loadById(session == null ? DatabaseManager.getSession() : session, i)) {
            return null;
        }
        addItem(rawSmsTemplate._id, rawSmsTemplate);
        return rawSmsTemplate;
    }

    @Override
    protected final void initItems(Session session) {
        ArrayList fillList = DbStorage.selectList(RawSmsTemplate.class, session, null, null, new String[0]);
        int size = fillList.size();
        for (int i = 0; i < size; i++) {
            RawSmsTemplate rawSmsTemplate = (RawSmsTemplate) fillList.get(i);
            if (this.itemsById.indexOfKey(rawSmsTemplate._id) < 0) {
                addItem(rawSmsTemplate._id, rawSmsTemplate);
            }
        }
    }

    @Override
    public final boolean deleteItem(Session session, int index) {
        RawSmsTemplate rawSmsTemplate = (RawSmsTemplate) this.itemsById.valueAt(index);
        if (rawSmsTemplate == null) {
            return false;
        }
        this.itemsById.remove(rawSmsTemplate._id);
        return rawSmsTemplate.delete(session);
    }

    /**
     * Every stored template, read through a cursor; the caller closes the list.
     */
    public final CursorBackedList queryAll() {
        return new CursorBackedList(RawSmsTemplate.class, DatabaseManager.getSession()
                .query(DbStorage.tableName(RawSmsTemplate.class), (String[]) null, null, null, null));
    }
}
