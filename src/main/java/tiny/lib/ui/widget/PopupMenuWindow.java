package tiny.lib.ui.widget;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import unnamed.AttrIds;
import unnamed.OnActionClickListener;
import unnamed.SimpleMenu;

/**
 * A popup under an anchor view that lists the visible items of a menu as buttons. A click on an
 * item goes to the listener and closes the popup.
 */
public class PopupMenuWindow implements View.OnClickListener {
    private final Context context;
    private SimpleMenu menu;
    private OnActionClickListener listener;
    private PopupWindow window;

    public PopupMenuWindow(final Context context) {
        this.context = context;
    }

    public PopupMenuWindow(final Context context, final int menuRes) {
        this(context);
        menu = new SimpleMenu(context, true);
        new MenuInflater(context).inflate(menuRes, menu);
    }

    public SimpleMenu getMenu() {
        return menu;
    }

    public void setMenu(final SimpleMenu menu) {
        this.menu = menu;
    }

    public void setListener(final OnActionClickListener listener) {
        this.listener = listener;
    }

    public void show(final View anchor) {
        final LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        StyleApplier.applyStyle(context, AttrIds.actionBarPopupMenuStyle, list);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible())
                continue;
            final ExCompoundButton button = new ExCompoundButton(context, AttrIds.actionBarPopupMenuButtonStyle,
                    item.isCheckable());
            button.setText(item.getTitle());
            button.setChecked(item.isChecked());
            button.setEnabled(item.isEnabled());
            button.setTag(item);
            button.setOnClickListener(this);
            list.addView(button, StyleApplier.layoutParams(context, AttrIds.actionBarPopupMenuButtonStyle));
        }
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(list.getBackground());
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null)
            window.dismiss();
    }

    @Override
    public void onClick(final View v) {
        dismiss();
        if (listener != null)
            listener.onActionClick((MenuItem) v.getTag());
    }
}
