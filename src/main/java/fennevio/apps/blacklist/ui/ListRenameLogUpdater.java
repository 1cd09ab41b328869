/*
 * When run after a list is renamed, rewrites reasonList from the old name to the new one in every
 * matching RawLogItem row with one SQL UPDATE.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import tiny.lib.sorm.DatabaseManager;

final class ListRenameLogUpdater
        implements Runnable
{

    final ListRenameListener callback;
    final String oldReason;
    final String newReason;

    @Override
    public final void run()
    {
        // Each value sits in a different quote type, so escape doubles only that quote: an old
        // name kid's calls becomes kid''s calls inside the single-quoted where clause.
        String sql = "UPDATE " + tiny.lib.sorm.DbStorage.tableName(RawLogItem.class) + " set reasonList=\"" + escape(newReason, "\"") + "\" where reasonList = '" + escape(oldReason, "'") + "'";
        DatabaseManager.getWritableSession().execSQL(sql);
    }

    private static String escape(String value, String quote)
    {
        // Double the quote character so the value stays inside its SQL literal
        return value == null ? null : value.replace(quote, quote + quote);
    }

    ListRenameLogUpdater(ListRenameListener listrenamecallback, String s, String s1)
    {
        callback = listrenamecallback;
        newReason = s;
        oldReason = s1;
    }
}
