/*
 * Implements the platform MenuItem interface as an in-memory item belonging to a SimpleMenu,
 * keeping its title, icon, and checked, visible and enabled state in fields. When a
 * MenuItemDelegate is attached, the title, icon, checked, visible and enabled setters also push
 * each new value to it, and refresh forwards to it. Shortcuts, intents, action views and action
 * providers are not stored: their getters return null, 0 or false. Each item gets a SimpleMenu
 * submenu during construction, so hasSubMenu checks the submenu's size rather than testing for
 * null.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SimpleMenuItem implements MenuItem
{
    /**
     * Its context resolves resource ids in setTitle(int), setIcon(int) and createSubMenu, so those
     * calls need it to be non-null.
     */
    private SimpleMenu parentMenu;
    /**
     * Set to a menu during construction; createSubMenu replaces it.
     */
    private SimpleMenu subMenu;
    private int itemId;
    private int groupId;
    private int order;
    private String title;
    private String titleCondensed;
    private Drawable icon;
    private boolean checkable = false;
    private boolean checked = false;
    private boolean visible = true;
    private boolean enabled = true;
    /**
     * Null means setters only update the fields here.
     */
    private MenuItemDelegate delegate;

    private OnMenuItemClickListener clickListener;
    private View customView;

    private SimpleMenuItem(SimpleMenu parent, SimpleMenu sub, int itemId, int groupId, int order)
    {
        this.itemId = itemId;
        this.groupId = groupId;
        this.order = order;
        parentMenu = parent;
        subMenu = sub;
        // Without a parent, the new submenu takes its context from App.getContext().
        if (subMenu == null)
            subMenu = new SimpleMenu(parent != null ? parent.getContext() : tiny.lib.misc.App.getContext(), this);
    }

    public SimpleMenuItem(SimpleMenu parent)
    {
        // Item id, group id and order all default to 0.
        this(parent, 0, 0, 0);
    }

    public SimpleMenuItem(SimpleMenu parent, int itemId, int groupId, int order)
    {
        this(parent, null, itemId, groupId, order);
    }

    public SimpleMenuItem(SimpleMenu parent, SimpleMenu sub)
    {
    	this(parent, sub, 0, 0, 0);
    }

    @Override
    public final int getItemId()
    {
        return itemId;
    }

    @Override
    public final int getGroupId()
    {
        return groupId;
    }

    public final SimpleMenu getParentMenu()
    {
        return parentMenu;
    }

    @Override
    public final int getOrder()
    {
        return order;
    }

    @Override
    public final MenuItem setTitle(CharSequence title)
    {
        // A null title becomes "" through a second call, so the delegate is also told to clear it.
        if (title != null)
        {
            this.title = title.toString();
            if (delegate!= null) delegate.setTitle(title.toString());
        }
        else
            setTitle("");

        return this;
    }

    @Override
    public final MenuItem setTitle(int itemTitle)
    {
        // Resource id 0 clears the title to ""; any other id is looked up through the parent
        // menu's context.
        if (itemTitle != 0)
            setTitle(parentMenu.getContext().getString(itemTitle));
        else
            setTitle("");

        return this;
    }

    @Override
    public final CharSequence getTitle()
    {
        return title;
    }

    @Override
    public final MenuItem setTitleCondensed(CharSequence title)
    {
		// Null leaves the earlier condensed title in place, whereas setTitle clears the title.
		if(title != null) titleCondensed = title.toString();
        return this;
    }

    @Override
    public final CharSequence getTitleCondensed()
    {
        return titleCondensed;
    }

	@Override
	public final MenuItem setIcon(Drawable icon)
	{
		this.icon = icon;
		// setIcon(null) clears the stored icon and passes null on to the delegate.
		if(delegate!= null) delegate.setIcon(icon);
		return this;
	}

    @Override
    public final MenuItem setIcon(int itemIcon)
    {
		// Id 0 leaves the current icon unchanged.
		if(itemIcon != 0) setIcon(parentMenu.getContext().getResources().getDrawable(itemIcon));
        return this;
    }

    @Override
    public final Drawable getIcon()
    {
		return icon;
    }

    @Override
    public final MenuItem setIntent(Intent intent)
    {
        return this;
    }

    @Override
    public final Intent getIntent()
    {
        return null;
    }

    @Override
    public final MenuItem setShortcut(char numericChar, char alphaChar)
    {
        return this;
    }

    @Override
    public final MenuItem setNumericShortcut(char numericChar)
    {
        return this;
    }

    @Override
    public final char getNumericShortcut()
    {
        return 0;
    }

    @Override
    public final MenuItem setAlphabeticShortcut(char alphaChar)
    {
        return this;
    }

    @Override
    public final char getAlphabeticShortcut()
    {
        return 0;
    }

    @Override
    public final MenuItem setCheckable(boolean checkable)
    {
        // Unlike setChecked, this is not passed to the delegate. The checked state can also be set
        // when checkable is false.
        this.checkable = checkable;
        return this;
    }

    @Override
    public final boolean isCheckable()
    {
        return checkable;
    }

    @Override
    public final MenuItem setChecked(boolean checked)
    {
        this.checked = checked;
        if (delegate != null) delegate.setChecked(checked);
        return this;
    }

    @Override
    public final boolean isChecked()
    {
        return checked;
    }

    @Override
    public final MenuItem setVisible(boolean visible)
    {
        this.visible = visible;
        if (delegate != null) delegate.setVisible(visible);
        return this;
    }

    @Override
    public final boolean isVisible()
    {
        return visible;
    }

    @Override
    public final MenuItem setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        if (delegate != null) delegate.setEnabled(enabled);
        return this;
    }

    @Override
    public final boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public final boolean hasSubMenu()
    {
        // True only once items are added, since an empty submenu exists from construction.
        return subMenu.size() > 0;
    }

    @Override
    public final SubMenu getSubMenu()
    {
        return subMenu;
    }

    /**
     * Returns the same object as getSubMenu, typed as SimpleMenu so callers need no cast.
     */
    public final SimpleMenu getSubMenuField()
    {
        return subMenu;
    }


    @Override
    public final MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener)
    {
        clickListener = menuItemClickListener;
        return this;
    }

    @Override
    public final ContextMenu.ContextMenuInfo getMenuInfo()
    {
        return null;
    }

    @Override
    public final void setShowAsAction(int actionEnum)
    {
    }

    @Override
    public final MenuItem setShowAsActionFlags(int actionEnum)
    {
        return null;
    }

    @Override
    public final MenuItem setActionView(View view)
    {
        return null;
    }

    @Override
    public final MenuItem setActionView(int resId)
    {
        return null;
    }

    @Override
    public final View getActionView()
    {
        return null;
    }

    @Override
    public final MenuItem setActionProvider(ActionProvider actionProvider)
    {
        return null;
    }

    @Override
    public final ActionProvider getActionProvider()
    {
        return null;
    }

    @Override
    public final boolean expandActionView()
    {
        return false;
    }

    @Override
    public final boolean collapseActionView()
    {
        return false;
    }

    @Override
    public final boolean isActionViewExpanded()
    {
        return false;
    }

    @Override
    public final MenuItem setOnActionExpandListener(OnActionExpandListener onActionExpandListener)
    {
        return null;
    }

    public final SubMenu createSubMenu()
    {
        // Replaces the submenu made during construction, so items already in it are no longer
        // reachable from this item. Unlike the constructor, this needs a non-null parentMenu for
        // its context.
        subMenu = new SimpleMenu(parentMenu.getContext(), this);
        return subMenu;
    }

    public final void setDelegate(MenuItemDelegate d)
    {
        // The current title, icon and flags are not sent to the new delegate here; only later
        // setter calls and refresh reach it.
        delegate = d;
    }

    public final void refresh()
    {
        if (delegate != null) delegate.refresh();
    }

    public final View getCustomView()
    {
    	return customView;
    }

    public final void setCustomView(View customView)
    {
		this.customView = customView;
	}
}
