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
    public static FrameLayoutSpec createFixed(int width, int height) {
        return new FrameLayoutSpec(width, height);
    }

    public static FrameLayoutSpec createMatchParent() {
        return new FrameLayoutSpec(
                MATCH_PARENT,
                MATCH_PARENT);
    }

    public static FrameLayoutSpec createWrapContent() {
        return new FrameLayoutSpec(
                WRAP_CONTENT,
                WRAP_CONTENT);
    }

    /**
     * Weighted variants mirror the fixed factories but return LinearLayoutParamsBuilder.
     */
    public static LinearLayoutParamsBuilder createWeighted(int width, int height) {
        return new LinearLayoutParamsBuilder(width, height);
    }

    public static LinearLayoutParamsBuilder createMatchParentWeighted() {
        return new LinearLayoutParamsBuilder(
                MATCH_PARENT,
                MATCH_PARENT);
    }

    public static LinearLayoutParamsBuilder createWrapContentWeighted() {
        return new LinearLayoutParamsBuilder(
                WRAP_CONTENT,
                WRAP_CONTENT);
    }

    public static SizedLayoutParams createSized(int width, int height) {
        return new SizedLayoutParams(width, height);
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
