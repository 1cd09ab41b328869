package tiny.lib.misc.widget;

/**
 * Told which title of a ViewPagerHeader was tapped.
 */
public interface OnHeaderClickListener
{
    void onHeaderClick(int position);
}
