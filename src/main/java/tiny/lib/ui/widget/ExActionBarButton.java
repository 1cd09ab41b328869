/*
 * Button for one action bar menu item: it mirrors the item's visibility, title, icon, checked and
 * enabled state. On click it updates the checked state, reports the item to its action listener,
 * and for items with a sub menu opens a PopupMenuWindow anchored to itself. Items with a group id
 * above 0 behave like radio buttons: checking one unchecks every other item of the parent menu.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import tiny.lib.misc.utils.StringUtils;

import unnamed.SimpleMenuItem;
import unnamed.OnActionClickListener;
import unnamed.MenuItemDelegate;
import unnamed.OnMenuItemSelectedListener;

/**
 * Button bound to one SimpleMenuItem. It registers itself as the item's custom view and delegate,
 * so later item changes reach it through setVisible, setTitle and setIcon.
 */
public class ExActionBarButton extends ExCompoundButton implements View.OnClickListener, OnActionClickListener, MenuItemDelegate {

	private OnActionClickListener actionListener;
	private OnMenuItemSelectedListener popUpMenuListener;
	/**
	 * popUp is built once and reused; activePopup is the window last shown, used to close it on
	 * the next click.
	 */
	private PopupMenuWindow popUp;
	private PopupMenuWindow activePopup;

	SimpleMenuItem menuItem;
	private Typeface boldTypeface, normalTypeface;

	public ExActionBarButton(final Context context, final SimpleMenuItem menuItem, final int styleId) {
		super(context, styleId, menuItem.isCheckable());
		setLayoutParams(StyleApplier.layoutParams(getContext(), styleId));
		this.menuItem = menuItem;
		this.menuItem.setCustomView(this);

		boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
		normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);

		// Copies the item's state into the button. The setChecked call below can already uncheck
		// sibling items, because menuItem is assigned before it.
		setVisibility(this.menuItem.isVisible() ? VISIBLE : GONE);
		setClickable(true);
		setButtonDrawable(this.menuItem.getIcon());
		this.menuItem.setDelegate(this);
		setText(this.menuItem.getTitle());
		setChecked(this.menuItem.isChecked());
		// Padding is set in pixels and only when the item has a title, so icon-only buttons keep
		// the padding from their style.
		if(!StringUtils.isEmpty(this.menuItem.getTitle()))
			setPadding(12,0,10,0);
		setEnabled(this.menuItem.isEnabled());
		// Goes through super because this class's own setOnClickListener ignores its argument.
		super.setOnClickListener(this);
	}

	public void setOnActionClickListener(final OnActionClickListener l) {
		this.actionListener = l;
	}

	public void setOnBuildPopUpMenuListener(final OnMenuItemSelectedListener l) {
		this.popUpMenuListener = l;
	}

	@Override
	@Deprecated
	public void setOnClickListener(final OnClickListener l) {
	}

	private void notifyActionClick() {
		if (actionListener != null) {
			actionListener.onActionClick(menuItem);
		}
	}

	@Override
	public void setChecked(final boolean checked) {
		// Only checking an item with a group id above 0 unchecks the other items of the parent
		// menu, whatever their group. The null check on menuItem covers calls made before the
		// constructor assigns it.
		if (menuItem != null && menuItem.getGroupId() > 0 && checked && menuItem.getParentMenu() != null) {
			for (SimpleMenuItem item : (Iterable<SimpleMenuItem>) menuItem.getParentMenu()) {
				if (!item.equals(menuItem)) {
					item.setChecked(false);
				}
			}
		}
		super.setChecked(checked);
	}

	@Override
	public void setVisible(final boolean visible) {
		setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public SimpleMenuItem getMenuItem() {
		return menuItem;

	}

	@Override
	public void setTitle(final String title) {
		setText(title);
	}

	@Override
	public void setIcon(final Drawable icon) {
		this.setButtonDrawable(icon);
	}

	/**
	 * Shows the item's whole state again.
	 */
	@Override
	public void refresh() {
		setVisible(menuItem.isVisible());
		setText(menuItem.getTitle());
		setButtonDrawable(menuItem.getIcon());
		setChecked(menuItem.isChecked());
		setEnabled(menuItem.isEnabled());
	}

	@Override
	public final void dismissPopUp() {
		if (activePopup != null && activePopup.isShowing()) {
			activePopup.dismiss();
		}
	}

	@Override
	public final void onActionClick(final MenuItem item) {
		// The owning item is checked first if it is checkable. For the reported item, grouped ones
		// are only ever set to checked, never unchecked, and ungrouped ones toggle. Only then is
		// the item forwarded.
		if (menuItem.isCheckable() && !menuItem.isChecked()) {
			menuItem.setChecked(true);
		}
		if (item.isCheckable()) {
			if (item.getGroupId() > 0) {
				if (!item.isChecked()) {
					item.setChecked(item.isChecked() ? false : true);
				}
			} else {
				item.setChecked(item.isChecked() ? false : true);
			}
		}
		if (actionListener != null) {
			actionListener.onActionClick(item);
		}
	}

	@Override
	public void onClick(final View v) {
		// Refreshes the parent item, if there is one, first so that its button matches the current
		// state.
		if (menuItem.getParentMenu() != null && menuItem.getParentMenu().getParentItem() != null) {
			menuItem.getParentMenu().getParentItem().refresh();
		}
		// A click while the popup is showing only closes it.
		if (activePopup != null && activePopup.isShowing()) {
			activePopup.dismiss();
		} else {
			if (menuItem.getParentMenu() != null) {
				for (SimpleMenuItem item : (Iterable<SimpleMenuItem>) menuItem.getParentMenu()) {
					item.refresh();
				}
			}
			// A grouped item checks itself on its first click. Example: a tab whose sub menu has
			// its second entry checked reports that entry on the first click and returns without
			// opening the popup. A later click, with the tab already checked, falls through and
			// opens the popup.
			if (menuItem.isCheckable()) {
				if (menuItem.getGroupId() > 0) {
					if (!menuItem.isChecked()) {
						menuItem.setChecked(!menuItem.isChecked());
						// report the first checked item of the sub menu instead of opening it
						if (menuItem.getSubMenuField() != null) {
							for (final SimpleMenuItem item : (Iterable<SimpleMenuItem>) menuItem.getSubMenuField()) {
								if (item.isChecked()) {
									if (actionListener != null) {
										actionListener.onActionClick(item);
									}
									return;
								}
							}
						}
					}
				} else {
					menuItem.setChecked(menuItem.isChecked() ? false : true);
				}
			}
			if (menuItem.hasSubMenu()) {
				notifyActionClick();
				if (this.popUpMenuListener != null) {
					this.popUpMenuListener.onMenuItemSelected(menuItem);
				}
				// A window is created only while none has been shown yet; after that, the same
				// window is refilled with the sub menu and shown again, anchored to this button.
				if (this.activePopup == null) {
					this.popUp = new PopupMenuWindow(this.getContext());
				}
				this.popUp.setMenu(menuItem.getSubMenuField());
				this.popUp.setListener(this);
				this.activePopup = this.popUp;
				this.activePopup.show(this);
			} else {
				notifyActionClick();
			}
		}
	}

	@Override
	public boolean callOnClick() {
		onClick(this);
		return true;
	}
}
