/*
 * Builds an action bar in code: a horizontal container holds a ruler, an icon area with back
 * button, icon and icon text, a title area with title and subtitle, a tab bar and a button bar,
 * each styled through StyleApplier from an AttrIds style. setMenu inflates a menu resource into a
 * SimpleMenu and turns each item into an ExActionBarButton, putting grouped items in the tab bar
 * and the rest in the button bar. The bar listens to those buttons and to its own back, icon and
 * title views, and forwards action clicks, popup selections and view clicks to the listeners set
 * on it.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.utils.StringUtils;

import unnamed.SimpleMenuItem;
import unnamed.OnActionClickListener;
import unnamed.AttrIds;
import unnamed.TitleBar;
import unnamed.SimpleMenu;
import unnamed.OnMenuItemSelectedListener;

public class ExActionBar extends FrameLayout implements OnMenuItemSelectedListener, View.OnClickListener,
		OnActionClickListener, TitleBar {

	/**
	 * Read in the constructor body, after field initializers have run, so it is true there; only
	 * the separator inside the icon container checks it, while menu and progress separators are
	 * always added.
	 */
	protected boolean showSeparators = true;
	/**
	 * Created during field initialization, after super() has run, so getContext() works. The
	 * constructor adds it as the frame's only child, and every other part of the bar lives inside
	 * it.
	 */
	private LinearLayout actionBarContainer = new LinearLayout(getContext());
	private ExCompoundButton backButton;
	private LinearLayout iconContainer;
	private LinearLayout titleBar;
	private ImageView icon;
	private TextView iconText;
	private TextView titleText;
	private TextView subTitleText;
	private LinearLayout tabBar;
	private LinearLayout buttonBar;
	private LinearLayout titleContainer;
	private LinearLayout progressContainer;

	/**
	 * Remembers the last inflated menu so setMenu can skip rebuilding for the same id.
	 */
	private int menuResId;
	private OnMenuItemSelectedListener buildPopUpListener;

	private OnActionClickListener actionListener;
	private OnClickListener iconClickListener;
	private OnClickListener titleClickListener;
	private SimpleMenu menu;

	public ExActionBar(final Context context, final AttributeSet attrs) {
		this(context, attrs, AttrIds.actionBarStyle);
	}

	public ExActionBar(final Context context) {
		this(context, null, AttrIds.actionBarStyle);
	}

	private OnClickListener backClickListener;

	/**
	 * The order of the addView calls fixes the left-to-right layout: ruler, icon container (back
	 * button, icon, icon text, optional separator), title bar, tab bar, button bar. The back
	 * button, title text and icon container get ids -1, -2 and -3, but onClick matches these views
	 * by reference, not by id.
	 */
	public ExActionBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		StyleApplier.applyStyle(getContext(), AttrIds.actionBarContainerStyle, actionBarContainer);
		this.addView(actionBarContainer,
		             StyleApplier.layoutParams(getContext(), AttrIds.actionBarContainerStyle));
		actionBarContainer.addView(new ImageView(getContext(), null, AttrIds.actionBarRulerStyle),
		                           StyleApplier.layoutParams(getContext(), AttrIds.actionBarRulerStyle));

		iconContainer = new LinearLayout(getContext());
		StyleApplier.applyStyle(getContext(), AttrIds.actionBarTitleBarIconContainerStyle, iconContainer);
		actionBarContainer.addView(iconContainer,
		                           StyleApplier.layoutParams(getContext(), AttrIds.actionBarTitleBarIconContainerStyle));

		backButton = new ExCompoundButton(getContext(), AttrIds.actionBarBackButtonStyle, false);
		backButton.setLayoutParams(StyleApplier.layoutParams(getContext(), AttrIds.actionBarBackButtonStyle));
		backButton.setOnClickListener(this);
		backButton.setId(-1);
		iconContainer.addView(backButton,
		                           StyleApplier.layoutParams(getContext(),
		                                                     AttrIds.actionBarBackButtonStyle));

		titleBar = new LinearLayout(getContext());
		StyleApplier.applyStyle(getContext(), AttrIds.actionBarTitleBarStyle, titleBar);
		actionBarContainer.addView(titleBar, StyleApplier.layoutParams(getContext(), AttrIds.actionBarTitleBarStyle));

		icon = new ImageView(getContext(), null, AttrIds.actionBarTitleBarIconStyle);
		icon.setLayoutParams(StyleApplier.layoutParams(getContext(), AttrIds.actionBarTitleBarIconStyle));

		iconText = new TextView(getContext(), null, AttrIds.actionBarIconTextStyle);
		// Icon and icon text are neither focusable nor clickable, so taps reach iconContainer,
		// which carries the click listener.
		iconText.setFocusable(false);
		iconText.setClickable(false);
		iconText.setVisibility(View.GONE);

		icon.setFocusable(false);
		icon.setClickable(false);
		iconContainer.addView(icon, StyleApplier.layoutParams(getContext(), AttrIds.actionBarTitleBarIconStyle));
		iconContainer.addView(iconText, StyleApplier.layoutParams(getContext(), AttrIds.actionBarIconTextStyle));
		iconContainer.setOnClickListener(this);
		iconContainer.setId(-3);
		iconContainer.setFocusable(true);
		iconContainer.setClickable(true);

		if (showSeparators) {
			addSeparator(iconContainer);
		}

		titleContainer = new LinearLayout(getContext());
		StyleApplier.applyStyle(getContext(), AttrIds.actionBarTitleBarStyle, titleContainer);
		// Reuses the title bar style, then forces vertical orientation so the subtitle sits
		// beneath the title.
		titleContainer.setOrientation(LinearLayout.VERTICAL);
		titleBar.addView(titleContainer, StyleApplier.layoutParams(getContext(), AttrIds.actionBarTitleBarStyle));

		titleText = new TextView(getContext(), null, AttrIds.actionBarTitleBarTextStyle);
		titleText.setOnClickListener(this);
		titleText.setId(-2);
		titleContainer.addView(titleText,
		                           StyleApplier.layoutParams(getContext(),
		                                                     AttrIds.actionBarTitleBarTextStyle));

		subTitleText = new TextView(getContext(), null, AttrIds.actionBarTitleBarSubTextStyle);
		titleContainer.addView(subTitleText, StyleApplier.layoutParams(getContext(),
		AttrIds.actionBarTitleBarSubTextStyle));

		tabBar = new LinearLayout(getContext());
		StyleApplier.applyStyle(getContext(), AttrIds.actionBarTabBarStyle, tabBar);
		// Stays hidden until addMenuItems meets an item with a group id above 0.
		tabBar.setVisibility(View.GONE);
		actionBarContainer.addView(tabBar, StyleApplier.layoutParams(getContext(), AttrIds.actionBarTabBarStyle));

		buttonBar = new LinearLayout(getContext());
		StyleApplier.applyStyle(getContext(), AttrIds.actionBarButtonBarStyle, buttonBar);
		actionBarContainer.addView(buttonBar,
		                           StyleApplier.layoutParams(getContext(), AttrIds.actionBarButtonBarStyle));
	}

	/* actionbar icon is by design clickable */
	public void setIconClickable(boolean clickable) {
		if (iconContainer != null)
			iconContainer.setClickable(clickable);
	}

	/**
	 * Calls have no effect; clicks on the bar's parts go to the back, title and icon listeners
	 * instead.
	 */
	@Override
	@Deprecated
	public void setOnClickListener(final OnClickListener l) {
	};

	/**
	 * Appends a styled separator to the end of root; every caller ignores the returned view.
	 */
	private View addSeparator(final ViewGroup root) {
		final View separator = new View(getContext(), null, AttrIds.actionBarSeparatorStyle);
		root.addView(separator, StyleApplier.layoutParams(getContext(), AttrIds.actionBarSeparatorStyle));
		return separator;
	}

	/**
	 * Null or empty text hides the label. Otherwise the text is set and visibility is changed only
	 * when the label is not already visible.
	 */
	public void setIconText(final String text) {
		if (StringUtils.isEmpty((CharSequence) text)) {
			iconText.setVisibility(View.GONE);
		} else {
			iconText.setText(text);
			if (iconText.getVisibility() != View.VISIBLE) {
				iconText.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setIconText(final int id) {
		// An id of 0 counts as no text, which hides the label.
		setIconText(id == 0 ? null : getContext().getString(id));
	}

	/**
	 * Items with a group id above 0 become tab buttons: they go into the tab bar, which is shown
	 * while the title bar is hidden. Other items get a separator followed by a button in the
	 * button bar. Example: items in groups 0, 1, 1 yield one separator and button in the button
	 * bar and two tabs, with the title bar hidden. Each button reports clicks and popup selections
	 * back to this bar.
	 */
	private void addMenuItems(final SimpleMenu m) {
		if (m != null) {
			for (SimpleMenuItem item : (Iterable<SimpleMenuItem>) m) {
				ExActionBarButton button;
				if (item.getGroupId() > 0) {
					button = new ExActionBarButton(getContext(), item, AttrIds.actionBarTabButtonStyle);
				} else {
					button = new ExActionBarButton(getContext(), item, AttrIds.actionBarButtonStyle);
				}
				button.setOnActionClickListener(this);
				button.setOnBuildPopUpMenuListener(this);
				if (item.getGroupId() > 0) {
					if (titleBar.getVisibility() == View.VISIBLE) {
						titleBar.setVisibility(View.GONE);
					}
					tabBar.setVisibility(View.VISIBLE);
					tabBar.addView(button, StyleApplier.layoutParams(getContext(), AttrIds.actionBarTabButtonStyle));
				} else {
					addSeparator(buttonBar);
					buttonBar.addView(button, StyleApplier.layoutParams(getContext(), AttrIds.actionBarButtonStyle));
				}
			}
		}
	}

	private void setSubTitleVisible(boolean visible) {
		if (subTitleText != null) {
			subTitleText.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public SimpleMenu getMenu() {
		return menu;
	}

	@Override
	public void setMenu(final int menuId) {
		// Rebuilds only for a new id. Both bars are emptied first, which also drops the progress
		// item if it is shown, since that item lives in the button bar.
		if (menuResId != menuId) {
			menuResId = menuId;
			buttonBar.removeAllViews();
			tabBar.removeAllViews();

			menu = new SimpleMenu(getContext(), true);
			new MenuInflater(getContext()).inflate(menuId, menu);
			addMenuItems(menu);
		}
	}

	@Override
	public void setOnActionClickListener(final OnActionClickListener l) {
		actionListener = l;
	}

	public void setOnBuildPopUpMenuListener(final OnMenuItemSelectedListener l) {
		buildPopUpListener = l;
	}

	@Override
	public void setOnBackClickListener(final OnClickListener l) {
		this.backClickListener = l;
	}

	public void setOnTitleClickListener(final OnClickListener l) {
		this.titleClickListener = l;
	}

	public void setOnIconClickListener(final OnClickListener l) {
		this.iconClickListener = l;
	}

	public String getSubTitle() {
		return subTitleText != null ? subTitleText.getText().toString() : null;
	}

	@Override
	public void setSubTitle(final CharSequence value) {
		// Null or empty hides the subtitle and leaves its old text in place.
		if (subTitleText != null) {
			if (StringUtils.isEmpty(value)) {
				setSubTitleVisible(false);
			} else {
				setSubTitleVisible(true);
				subTitleText.setText(value);
			}
		}
	}

	@Override
	public void setSubTitle(final int id) {
		setSubTitle(getContext().getString(id));
	}

	public String getTitle() {
		return titleText != null ? titleText.getText().toString() : null;
	}

	@Override
	public void setTitle(final CharSequence value) {
		if (titleText != null) {
			// setTitleVisible toggles only the title text, not the title bar or the subtitle.
			if (StringUtils.isEmpty(value)) {
				setTitleVisible(false);
			} else {
				setTitleVisible(true);
				titleText.setText(value);
			}
		}
	}

	@Override
	public void setTitle(final int id) {
		setTitle(getContext().getString(id));
	}

	public Drawable getIcon() {
		return icon.getDrawable();
	}

	/**
	 * A null drawable hides the whole icon container, including the back button and the icon text.
	 */
	public void setIcon(final Drawable value) {
		setIconVisible(value != null);
		icon.setImageDrawable(value);
	}

	@Override
	public void setIcon(final int id) {
		setIcon(getResources().getDrawable(id));
	}

	@Override
	public void setBackButtonVisible(final boolean value) {
		backButton.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setIconVisible(final boolean value) {
		iconContainer.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setTitleVisible(final boolean value) {
		titleText.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	public void setButtonsVisible(final boolean value) {
		buttonBar.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	public void setTabsVisible(final boolean value) {
		tabBar.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	/**
	 * The progress item (a separator plus a spinner) is built on the first call and reused
	 * afterwards. It is appended at the end of the button bar only when absent and removed only
	 * when present, because adding a view that already has a parent throws.
	 */
	public void setProgressVisible(final boolean value) {
		if (progressContainer == null) {
			final ProgressBar progressBar = new ProgressBar(getContext(), null, AttrIds.actionBarProgressBarStyle);
			progressContainer = new LinearLayout(getContext());
			StyleApplier.applyStyle(getContext(), AttrIds.actionBarProgressItemStyle, progressContainer);
			addSeparator(progressContainer);
			progressContainer.addView(progressBar,
			                          StyleApplier.layoutParams(getContext(),
			                                                    AttrIds.actionBarProgressBarStyle));
		}
		if (value) {
			if (buttonBar.indexOfChild(progressContainer) < 0) {
				buttonBar.addView(progressContainer,
				                  StyleApplier.layoutParams(getContext(),
				                                            AttrIds.actionBarProgressItemStyle));
			}
		} else {
			if (buttonBar.indexOfChild(progressContainer) >= 0) {
				buttonBar.removeView(progressContainer);
			}
		}
	}

	/**
	 * Called by the bar's buttons; the item is passed on only when an action listener is set.
	 */
	@Override
	public final void onActionClick(final MenuItem item) {
		if (actionListener != null) {
			actionListener.onActionClick(item);
		}
	}

	@Override
	public final void onMenuItemSelected(final MenuItem item) {
		if (buildPopUpListener != null) {
			buildPopUpListener.onMenuItemSelected(item);
		}
	}

	@Override
	public void onClick(final View v) {
		// Matches the three views by identity, so each click reaches at most one listener.
		if (v.equals(backButton) && backClickListener != null) {
			backClickListener.onClick(v);
		}
		if (v.equals(titleText) && titleClickListener != null) {
			titleClickListener.onClick(v);
		}
		if (v.equals(iconContainer) && iconClickListener != null) {
			iconClickListener.onClick(v);
		}
	}

	@Override
	public final View getView() {
		// setMenu must have been called first, with a menu that contains R.id.btn_add. Its button
		// registered itself as the item's custom view.
		return ((SimpleMenuItem) menu.findItem(R.id.btn_add)).getCustomView();
	}

}
