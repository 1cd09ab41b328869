package unnamed;

import fennevio.apps.blacklist.db.raw.RawSmsTemplate;

import java.util.ArrayList;

import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbSession;
import tiny.lib.sorm.EntityCache;
import tiny.lib.sorm.EntityUtils;

public final class SmsTemplateCache extends EntityCache {
    @Override
    public final Object createItem(DbSession session) {
        RawSmsTemplate rawSmsTemplate = new RawSmsTemplate();
        rawSmsTemplate.insert(session);
        addItem(rawSmsTemplate._id, rawSmsTemplate);
        return rawSmsTemplate;
    }

    @Override
    public final Object loadItem(DbSession session, int i) {
        RawSmsTemplate rawSmsTemplate = (RawSmsTemplate) this.items.get(i);
        if (rawSmsTemplate != null) {
            return rawSmsTemplate;
        }
        rawSmsTemplate = new RawSmsTemplate();
        if (!rawSmsTemplate.load(session == null ? DatabaseManager.getSession() : session, i)) {
            return null;
        }
        addItem(rawSmsTemplate._id, rawSmsTemplate);
        return rawSmsTemplate;
    }

    @Override
    protected final void initItems(DbSession session) {
        ArrayList fillList = EntityUtils.selectList(RawSmsTemplate.class, session, null, null, new String[0]);
        int size = fillList.size();
        for (int i = 0; i < size; i++) {
            RawSmsTemplate rawSmsTemplate = (RawSmsTemplate) fillList.get(i);
            if (this.items.indexOfKey(rawSmsTemplate._id) < 0) {
                addItem(rawSmsTemplate._id, rawSmsTemplate);
            }
        }
    }

    @Override
    public final boolean deleteItem(DbSession session, int i) {
        RawSmsTemplate rawSmsTemplate = (RawSmsTemplate) this.items.valueAt(i);
        if (rawSmsTemplate == null) {
            return false;
        }
        this.items.remove(rawSmsTemplate._id);
        return rawSmsTemplate.delete(session);
    }
}
