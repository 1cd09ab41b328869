/*
 * Tabbed screen for testing a number, with CALL and SMS fragments in a view pager under a header.
 * The activity coordinates its fragments: clearInput clears every created fragment, and
 * updateOtherFragments copies a number into all but the one that sent it. getNumber returns the
 * "number" extra that createIntentWithNumber sets.
 */
package fennevio.apps.blacklist.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.BaseFragmentActivity;
import fennevio.apps.blacklist.ui.fragments.CallTestFragment;
import fennevio.apps.blacklist.ui.fragments.NumberTestFragment;
import fennevio.apps.blacklist.ui.fragments.SmsTestFragment;

import tiny.lib.misc.app.HeaderPagerAdapter;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.widget.ViewPagerHeader;

@unnamed.ContentLayout("R.layout.number_test_activity")
public class NumberTestActivity extends BaseFragmentActivity {

    @unnamed.InjectView("R.id.pager_header")
    ViewPagerHeader pagerHeader;

    @unnamed.InjectView("R.id.pager")
    ViewPager viewPager;

    tiny.lib.misc.app.HeaderPagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar.setTitle(R.string.menu_test_number);
        actionBar.setMenu(R.menu.menu_help);

        final Resources res = getResources();

        int colorBg = res.getColor(R.color.pager_background);
        int colorTextInactive = res.getColor(R.color.pager_text_inactive);
        // The accent color serves both the active tab text and the tab indicator, and the pager
        // background color is used for the fading edge.
        int colorAccent = res.getColor(R.color.pick_selected);

        pagerHeader.setActiveTextColor(colorAccent);
        pagerHeader.setInActiveTextColor(colorTextInactive);

        pagerHeader.setTopShadowVisible(false);

        pagerHeader.setFadingEdgeColor(colorBg);

        pagerHeader.setTabColor(colorAccent);

        pagerHeader.setBottomBarVisible(true);
        pagerHeader.setTabVisible(true);

        pagerAdapter = new HeaderPagerAdapter(this, viewPager, pagerHeader);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.addTab(CallTestFragment.class, "CALL");
        pagerAdapter.addTab(SmsTestFragment.class, "SMS");
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    public static Intent createIntent() {
        return IntentUtils.intentFor(NumberTestActivity.class);
    }


    public static Intent createIntentWithNumber(String number) {
        Intent intent = IntentUtils.intentFor(NumberTestActivity.class);
        intent.putExtra("number", number);

        return intent;
    }


    public final void clearInput() {
        // Loops over every tab position; a tab whose fragment lookup returns null is skipped.
        for (int ix = 0; ix < pagerAdapter.getCount(); ++ix) {
            NumberTestFragment fragment;
            fragment = (NumberTestFragment) pagerAdapter.getExistingFragment(ix);

            if (fragment != null) {
                fragment.clearInput();
            }
        }
    }


    public final void updateOtherFragments(NumberTestFragment fragmentToExclude, String number) {

        for (int ix = 0; ix < pagerAdapter.getCount(); ++ix) {
            NumberTestFragment fragment;
            fragment = (NumberTestFragment) pagerAdapter.getExistingFragment(ix);

            // Compared by reference, so only the calling fragment instance is left out. For
            // example, a number typed on CALL is copied to SMS.
            if (fragment != null && fragmentToExclude != fragment) {
                fragment.setContactText(number);
            }
        }
    }


    public final String getNumber() {
        return getExtraString("number");
    }
}
