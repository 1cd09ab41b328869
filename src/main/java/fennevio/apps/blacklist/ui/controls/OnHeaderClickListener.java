package fennevio.apps.blacklist.ui.controls;

/**
 * Told which title of a ViewPagerHeader was tapped.
 */
public interface OnHeaderClickListener
{
    void onHeaderClick(int position);
}
