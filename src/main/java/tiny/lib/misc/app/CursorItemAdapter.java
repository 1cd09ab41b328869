package tiny.lib.misc.app;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import tiny.lib.misc.utils.AbstractReadOnlyList;

/**
 * An ObjectListAdapter over the rows of a cursor; the renderer maps each row to its item the first
 * time the row is asked for, and the row keeps that item for as long as the adapter holds the cursor,
 * so the selection finds it again.
 */
public class CursorItemAdapter extends ObjectListAdapter {

    public CursorItemAdapter(Context context, final Cursor cursor, int viewFlags, final CursorItemRenderer renderer) {
        super(context, new AbstractReadOnlyList() {
            private final SparseArray mapped = new SparseArray();

            // The UI thread and the picker's background tasks both read rows through one cursor.
            @Override
            public synchronized Object get(int position) {
                Object item = mapped.get(position);
                if (item == null) {
                    cursor.moveToPosition(position);
                    item = renderer.map(cursor, position);
                    mapped.put(position, item);
                }
                return item;
            }

            @Override
            protected int getCount() {
                return cursor.getCount();
            }
        }, viewFlags, renderer);
    }
}
