package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The view that shows a SimpleMenuItem: the item pushes each change of its state to it, and
 * refresh makes it read the whole state again.
 */
public interface MenuItemDelegate {
    void setTitle(String title);

    void setIcon(Drawable icon);

    void setChecked(boolean checked);

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    void refresh();

    void dismissPopUp();
}
