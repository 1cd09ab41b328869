/*
 * A background job that queries the stored log rows of one group, newest first, and wraps the
 * cursor in a CursorBackedList on the fragment. While the fragment is still attached, it builds a
 * new adapter and posts ReloadTask to the UI thread.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.database.Cursor;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.utils.QueryBuilder;

import tiny.lib.misc.App;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.sorm.CursorBackedList;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;

final class LoadGroupTask implements Runnable {
    final LogGroupFragment fragment;
    final int type;
    final String groupKey;

    LoadGroupTask(LogGroupFragment fragment, int type, String groupKey) {
        this.fragment = fragment;
        this.type = type;
        this.groupKey = groupKey;
    }

    @Override
    public final void run() {

        QueryBuilder q = new QueryBuilder();
        // A type of -1 filters only on groupKey, so entries of every type in the group match. Any
        // other value also requires an equal type.
        if (type == -1) {
            q.addEquals("groupKey", groupKey);
        } else {
            q.addEquals("groupKey", groupKey).and().addEquals("type", type);
        }
        q.build();
        // The where clause comes from the builder, and rows are sorted by "date desc".
        final Cursor cursor = DatabaseManager.getSession().query(DbStorage.tableName(RawLogItem.class), null, q.build().name, null, "date desc");

        // The list is assigned even when the fragment has lost its activity, but no adapter or
        // reload follows in that case.
        fragment.logItems = new CursorBackedList(RawLogItem.class, cursor);

        // A fragment that is detached gets no adapter, so the UI reload is skipped.
        if (fragment.getActivity() != null) {
            fragment.adapter = new ObjectListAdapter(fragment.getActivity(), fragment.logItems, 1, fragment.renderer);

            App.runOnUiThread(new ReloadTask(this));
        }
    }
}
