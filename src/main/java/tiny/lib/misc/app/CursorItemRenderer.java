package tiny.lib.misc.app;

import android.database.Cursor;

/**
 * Item renderer that also maps cursor rows to items
 *
 * @param <T> data type
 */
public interface CursorItemRenderer<T> extends ItemRenderer {

    /**
     * Returns the item of type T for the given cursor row and position.
     */
    T map(Cursor cursor, int position);

}
