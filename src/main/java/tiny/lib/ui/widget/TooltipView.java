package tiny.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

import java.util.LinkedList;

/**
 * Shows tips one after another in popups next to their anchor views. Tips given while one is
 * shown wait in turn; a tap on a tip closes it and shows the next.
 */
public class TooltipView extends FrameLayout implements View.OnClickListener {
    private final LinkedList<Tip> queue = new LinkedList<Tip>();
    private PopupWindow popup;

    private static final class Tip {
        final int text;
        final View anchor;
        final TooltipPosition position;
        final TooltipAlign align;

        Tip(int text, View anchor, TooltipPosition position, TooltipAlign align) {
            this.text = text;
            this.anchor = anchor;
            this.position = position;
            this.align = align;
        }
    }

    public TooltipView(Context context) {
        super(context);
    }

    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(int text, View anchor, TooltipPosition position) {
        show(text, anchor, position, TooltipAlign.Top);
    }

    public void show(int text, View anchor, TooltipPosition position, TooltipAlign align) {
        queue.add(new Tip(text, anchor, position, align));
        if (queue.size() == 1 && popup == null) {
            // the anchors may not be laid out yet: the first tip waits for the next frame
            post(new Runnable() {
                @Override
                public void run() {
                    showNext();
                }
            });
        }
    }

    /**
     * Closes the tip shown and drops the waiting ones.
     */
    public void hide() {
        queue.clear();
        dismissPopup();
    }

    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    private void showNext() {
        dismissPopup();
        if (queue.isEmpty())
            return;
        final Tip tip = queue.removeFirst();
        final TextView content = new TextView(getContext());
        content.setText(tip.text);
        content.setTextColor(0xff212121);
        content.setPadding(16, 12, 16, 12);
        content.setBackgroundResource(backgroundOf(tip.position));
        content.setOnClickListener(this);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        switch (tip.position) {
        case UpRight:
            popup.showAsDropDown(tip.anchor, tip.anchor.getWidth() - content.getMeasuredWidth(), 0);
            break;
        case UpFloating:
            popup.showAsDropDown(tip.anchor, (tip.anchor.getWidth() - content.getMeasuredWidth()) / 2, 0);
            break;
        case DownFloating:
            popup.showAsDropDown(tip.anchor, (tip.anchor.getWidth() - content.getMeasuredWidth()) / 2,
                    -(tip.anchor.getHeight() + content.getMeasuredHeight()));
            break;
        default:
            popup.showAtLocation(tip.anchor, Gravity.CENTER_HORIZONTAL
                    | (tip.align == TooltipAlign.Bottom ? Gravity.BOTTOM : Gravity.TOP), 0, 0);
            break;
        }
    }

    private static int backgroundOf(TooltipPosition position) {
        switch (position) {
        case UpRight:
            return R.drawable.bg_tip_up_right;
        case UpFloating:
            return R.drawable.bg_tip_up_center;
        case DownFloating:
            return R.drawable.bg_tip_down_center;
        default:
            return R.drawable.bg_tip_floating;
        }
    }

    @Override
    public void onClick(View v) {
        showNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        hide();
        super.onDetachedFromWindow();
    }
}
