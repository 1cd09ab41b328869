package tiny.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Arrays;

/**
 * Applies the style that a theme attribute names to views built in code: the view's own look
 * (background, padding, orientation, gravity, minimum size) and its layout parameters.
 */
public final class StyleApplier {
    private static final int[] VIEW_ATTRS = sorted(android.R.attr.background, android.R.attr.padding,
            android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight,
            android.R.attr.paddingBottom, android.R.attr.orientation, android.R.attr.gravity,
            android.R.attr.minWidth, android.R.attr.minHeight);
    private static final int[] LAYOUT_ATTRS = sorted(android.R.attr.layout_width, android.R.attr.layout_height,
            android.R.attr.layout_weight, android.R.attr.layout_gravity, android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop, android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom);

    private StyleApplier() {
    }

    private static int[] sorted(int... attrs) {
        Arrays.sort(attrs);
        return attrs;
    }

    private static int index(int[] attrs, int attr) {
        return Arrays.binarySearch(attrs, attr);
    }

    /**
     * The style that the theme attribute names, 0 when the theme has none.
     */
    private static int resolveStyle(Context context, int styleAttr) {
        final TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(styleAttr, value, true))
            return value.resourceId;
        return 0;
    }

    public static void applyStyle(Context context, int styleAttr, View view) {
        final int style = resolveStyle(context, styleAttr);
        if (style == 0)
            return;
        final TypedArray a = context.obtainStyledAttributes(style, VIEW_ATTRS);
        try {
            if (a.hasValue(index(VIEW_ATTRS, android.R.attr.background)))
                view.setBackgroundDrawable(a.getDrawable(index(VIEW_ATTRS, android.R.attr.background)));
            final int padding = a.getDimensionPixelSize(index(VIEW_ATTRS, android.R.attr.padding), -1);
            view.setPadding(
                    a.getDimensionPixelSize(index(VIEW_ATTRS, android.R.attr.paddingLeft), padding >= 0 ? padding : view.getPaddingLeft()),
                    a.getDimensionPixelSize(index(VIEW_ATTRS, android.R.attr.paddingTop), padding >= 0 ? padding : view.getPaddingTop()),
                    a.getDimensionPixelSize(index(VIEW_ATTRS, android.R.attr.paddingRight), padding >= 0 ? padding : view.getPaddingRight()),
                    a.getDimensionPixelSize(index(VIEW_ATTRS, android.R.attr.paddingBottom), padding >= 0 ? padding : view.getPaddingBottom()));
            if (view instanceof LinearLayout) {
                final LinearLayout layout = (LinearLayout) view;
                if (a.hasValue(index(VIEW_ATTRS, android.R.attr.orientation)))
                    layout.setOrientation(a.getInt(index(VIEW_ATTRS, android.R.attr.orientation), LinearLayout.HORIZONTAL));
                if (a.hasValue(index(VIEW_ATTRS, android.R.attr.gravity)))
                    layout.setGravity(a.getInt(index(VIEW_ATTRS, android.R.attr.gravity), 0));
            }
            if (a.hasValue(index(VIEW_ATTRS, android.R.attr.minWidth)))
                view.setMinimumWidth(a.getDimensionPixelSize(index(VIEW_ATTRS, android.R.attr.minWidth), 0));
            if (a.hasValue(index(VIEW_ATTRS, android.R.attr.minHeight)))
                view.setMinimumHeight(a.getDimensionPixelSize(index(VIEW_ATTRS, android.R.attr.minHeight), 0));
        } finally {
            a.recycle();
        }
    }

    /**
     * The layout parameters the style gives (wrap_content where it gives none).
     */
    public static LinearLayout.LayoutParams layoutParams(Context context, int styleAttr) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final int style = resolveStyle(context, styleAttr);
        if (style == 0)
            return params;
        final TypedArray a = context.obtainStyledAttributes(style, LAYOUT_ATTRS);
        try {
            params.width = a.getLayoutDimension(index(LAYOUT_ATTRS, android.R.attr.layout_width), params.width);
            params.height = a.getLayoutDimension(index(LAYOUT_ATTRS, android.R.attr.layout_height), params.height);
            params.weight = a.getFloat(index(LAYOUT_ATTRS, android.R.attr.layout_weight), 0);
            params.gravity = a.getInt(index(LAYOUT_ATTRS, android.R.attr.layout_gravity), -1);
            final int margin = a.getDimensionPixelSize(index(LAYOUT_ATTRS, android.R.attr.layout_margin), 0);
            params.setMargins(
                    a.getDimensionPixelSize(index(LAYOUT_ATTRS, android.R.attr.layout_marginLeft), margin),
                    a.getDimensionPixelSize(index(LAYOUT_ATTRS, android.R.attr.layout_marginTop), margin),
                    a.getDimensionPixelSize(index(LAYOUT_ATTRS, android.R.attr.layout_marginRight), margin),
                    a.getDimensionPixelSize(index(LAYOUT_ATTRS, android.R.attr.layout_marginBottom), margin));
        } finally {
            a.recycle();
        }
        return params;
    }

    /**
     * The one attribute read from a view's XML attributes; the value is at index 0. The caller
     * recycles it.
     */
    public static TypedArray obtainAttribute(Context context, AttributeSet attrs, int attr) {
        return context.obtainStyledAttributes(attrs, new int[] { attr });
    }
}
