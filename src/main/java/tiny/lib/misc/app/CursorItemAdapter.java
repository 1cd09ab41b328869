package tiny.lib.misc.app;

import android.content.Context;
import android.database.Cursor;

import tiny.lib.misc.utils.AbstractReadOnlyList;

/**
 * An ObjectListAdapter over the rows of a cursor; the renderer maps each row to its item when the
 * row is asked for.
 */
public class CursorItemAdapter extends ObjectListAdapter {

    public CursorItemAdapter(Context context, final Cursor cursor, int viewFlags, final CursorItemRenderer renderer) {
        super(context, new AbstractReadOnlyList() {
            @Override
            public Object get(int position) {
                cursor.moveToPosition(position);
                return renderer.map(cursor, position);
            }

            @Override
            protected int getCount() {
                return cursor.getCount();
            }
        }, viewFlags, renderer);
    }
}
