/*
 * A list-backed implementation of the platform Menu and SubMenu interfaces. It stores
 * SimpleMenuItem entries in insertion order and lets callers iterate over them. A menu opened by
 * an item links back to that item through parentItem, and setIcon forwards the icon to it. Group
 * operations walk the list and change items whose group id matches. Shortcut and identifier
 * actions do nothing and return false, and addIntentOptions throws. Header title and icon are only
 * stored here.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class SimpleMenu implements Menu, SubMenu, Iterable {
    /**
     * The item that opens this menu. It starts null for menus made with the boolean constructor,
     * until addSubMenu sets it.
     */
    private SimpleMenuItem parentItem;
    private boolean isRoot;

    private Context context;
    private String headerTitle;
    private Drawable headerIcon;

    /**
     * Kept in insertion order; the order argument of add is passed to the item but does not sort
     * this list.
     */
    private ArrayList<SimpleMenuItem> items;

    /**
     * The no-argument form returns the item owning this submenu, not an entry of the list.
     */
    public final MenuItem getItem() {
        return parentItem;
    }

    /**
     * An index outside 0 to size()-1 throws IndexOutOfBoundsException from the list.
     */
    public final MenuItem getItem(int index) {
        return (MenuItem) items.get(index);
    }

    public SimpleMenu(Context context, boolean isRoot) {
        this(context, (SimpleMenuItem) null);
        this.isRoot = isRoot;
    }

    public SimpleMenu(Context context, SimpleMenuItem parentItem) {
        super();
        this.parentItem = parentItem;
        this.context = context;

        items = new ArrayList<SimpleMenuItem>();
    }

    /**
     * The title-only add forms use the one-argument SimpleMenuItem constructor, so the item's ids
     * come from that class.
     */
    public final MenuItem add(CharSequence title) {
        SimpleMenuItem item = new SimpleMenuItem(this);
        item.setTitle(title);
        items.add(item);
        return item;
    }

    public final MenuItem add(int titleRes) {
        SimpleMenuItem item = new SimpleMenuItem(this);
        item.setTitle(titleRes);
        items.add(item);
        return item;
    }

    public final MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        SimpleMenuItem item = new SimpleMenuItem(this, itemId, groupId, order);
        item.setTitle(title);
        items.add(item);
        return item;
    }

    public final MenuItem add(int groupId, int itemId, int order, int titleRes) {
        SimpleMenuItem item = new SimpleMenuItem(this, itemId, groupId, order);
        item.setTitle(titleRes);
        items.add(item);
        return item;
    }

    /**
     * Builds the child menu first and links both ways, item to submenu through the constructor and
     * submenu to item through parentItem, so setIcon on the child reaches this item.
     */
    public final SubMenu addSubMenu(CharSequence title) {
        SimpleMenu subMenu = new SimpleMenu(context, false);
        SimpleMenuItem item = new SimpleMenuItem(this, subMenu);
        subMenu.parentItem = item;
        item.setTitle(title);
        items.add(item);
        return item.getSubMenuField();
    }

    public final SubMenu addSubMenu(int titleRes) {
        SimpleMenuItem item = new SimpleMenuItem(this);
        item.setTitle(titleRes);
        items.add(item);
        return item.getSubMenu();
    }

    public final SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        SimpleMenuItem item = new SimpleMenuItem(this, itemId, groupId, order);
        item.setTitle(title);
        items.add(item);
        return item.getSubMenu();
    }

    public final SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        SimpleMenuItem item = new SimpleMenuItem(this, itemId, groupId, order);
        item.setTitle(titleRes);
        items.add(item);
        return item.getSubMenu();
    }

    public final int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem outSpecificItems[]) {
        throw new RuntimeException("addIntentOptions not implemented!");
    }

    /**
     * Removes only the first item with a matching id; an unknown id leaves the menu unchanged.
     */
    public final void removeItem(int id) {
        SimpleMenuItem todelete = null;
        for (MenuItem item : items) {
            if (item.getItemId() == id) {
                todelete = (SimpleMenuItem) item;
                break;
            }
        }
        if (todelete != null)
            items.remove(todelete);
    }

    public final void removeEntry(SimpleMenuItem item) {
        items.remove(item);
    }

    /**
     * Matches are collected first and removed afterwards, because removing from items inside the
     * for-each loop would throw ConcurrentModificationException.
     */
    public final void removeGroup(int groupId) {
        ArrayList<MenuItem> todelete = new ArrayList<MenuItem>();
        for (MenuItem item : items) {
            if (item.getGroupId() == groupId) {
                todelete.add(item);
            }
        }

        for (MenuItem item : todelete) {
            items.remove(item);
        }
    }

    public final void clear() {
        items.clear();
    }

    /**
     * Only the checkable flag of each matching item is changed.
     */
    public final void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        for (MenuItem item : items) {
            if (item.getGroupId() == group) {
                item.setCheckable(checkable);
            }
        }
    }

    public final void setGroupVisible(int group, boolean visible) {
        for (MenuItem item : items) {
            if (item.getGroupId() == group) {
                item.setVisible(visible);
            }
        }
    }

    public final void setGroupEnabled(int group, boolean enable) {
        for (MenuItem item : items) {
            if (item.getGroupId() == group) {
                item.setEnabled(enable);
            }
        }
    }

    /**
     * Returns true at the first visible item; an empty menu returns false.
     */
    public final boolean hasVisibleItems() {
        for (MenuItem item : items) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches this menu's own list only, not items inside submenus, and returns null when no id
     * matches.
     */
    public final MenuItem findItem(int id) {
        for (MenuItem item : items) {
            if (item.getItemId() == id) {
                return item;
            }
        }

        return null;
    }

    public final int size() {
        return items.size();
    }

    public final void close() {
        // noop
    }

    public final boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return false;
    }

    public final boolean isShortcutKey(int keyCode, KeyEvent event) {
        return false;
    }

    public final boolean performIdentifierAction(int id, int flags) {
        return false;
    }

    public final void setQwertyMode(boolean isQwerty) {
        // noop
    }

    /**
     * A zero resource id keeps the previous title, as a null CharSequence does in the next
     * overload.
     */
    public final SubMenu setHeaderTitle(int titleRes) {
        if (titleRes != 0) {
            headerTitle = context.getString(titleRes);
        }
        return this;
    }

    public final SubMenu setHeaderTitle(CharSequence title) {
        if (title != null) {
            headerTitle = title.toString();
        }
        return this;
    }

    /**
     * A zero id keeps the previous icon; otherwise the drawable is loaded through the context's
     * Resources.
     */
    public final SubMenu setHeaderIcon(int iconRes) {
        if (iconRes != 0) {
            headerIcon = context.getResources().getDrawable(iconRes);
        }
        return this;
    }

    public final SubMenu setHeaderIcon(Drawable icon) {
        headerIcon = icon;
        return this;
    }

    public final SubMenu setHeaderView(View view) {
        // noop
        return this;
    }

    public final void clearHeader() {
        // noop
    }

    /**
     * Applies the icon to the item that opens this submenu, so a parent item must be set.
     */
    public final SubMenu setIcon(int iconRes) {
        if (iconRes != 0) {
            parentItem.setIcon(iconRes);
        }
        return this;
    }

    public final SubMenu setIcon(Drawable drawable) {
        parentItem.setIcon(drawable);
        return this;
    }

    public final SimpleMenuItem getParentItem() {
        return parentItem;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Iterates the live list, so removing through this iterator removes items from the menu.
     */
    public final Iterator iterator() {
        return items.iterator();
    }
}
