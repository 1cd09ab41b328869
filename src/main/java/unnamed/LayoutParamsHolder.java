package unnamed;

import android.view.ViewGroup;

/**
 * Base of wrappers around {@link ViewGroup.LayoutParams}, with factories
 * for common sizes.
 */
public abstract class LayoutParamsHolder {
    /**
     * Size value: the view is as big as its parent.
     */
    public static int MATCH_PARENT = -1;

    /**
     * Size value: the view is as big as its parent. Same as MATCH_PARENT.
     */
    public static int FILL_PARENT = -1;

    /**
     * Size value: the view is just large enough to fit its own content.
     */
    public static int WRAP_CONTENT = -2;

    /**
     * Sizes are pixels or the MATCH_PARENT and WRAP_CONTENT markers, which equal the platform
     * ViewGroup.LayoutParams values. Width always comes first.
     */
    public static FixedParams createFixed(int width, int height) {
        return new FixedParams(width, height);
    }

    public static FixedParams createMatchParent() {
        return new FixedParams(
                MATCH_PARENT,
                MATCH_PARENT);
    }

    public static FixedParams createWrapContent() {
        return new FixedParams(
                WRAP_CONTENT,
                WRAP_CONTENT);
    }

    /**
     * Weighted variants mirror the fixed factories but return WeightedParams.
     */
    public static WeightedParams createWeighted(int width, int height) {
        return new WeightedParams(width, height);
    }

    public static WeightedParams createMatchParentWeighted() {
        return new WeightedParams(
                MATCH_PARENT,
                MATCH_PARENT);
    }

    public static WeightedParams createWrapContentWeighted() {
        return new WeightedParams(
                WRAP_CONTENT,
                WRAP_CONTENT);
    }

    public static SizeParams createSized(int width, int height) {
        return new SizeParams(width, height);
    }

    /**
     * Set only by the constructor. getLayoutParams hands out this same object, so edits to it
     * reach every user.
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * Wraps the supplied layout parameters.
     */
    public LayoutParamsHolder(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public final ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }
}
