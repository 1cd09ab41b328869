package tiny.lib.misc.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import tiny.lib.misc.widget.OnHeaderClickListener;
import tiny.lib.misc.widget.ViewPagerHeader;

/**
 * An adapter class for ViewPagers with optional ViewPagerHeader integration.<br/>
 * Initialization:<br/>
 * <pre>
 * //Create ViewPagerHeader (use XML to define):
 ViewPagerHeader header = (ViewPagerHeader) findViewById(R.id.ViewPagerHeader1);
 //Get viewpager (use XML to define):
 ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
 //Setup adapter:
 HeaderPagerAdapter adapter = new HeaderPagerAdapter(this, viewpager, header);
 adapter.addTab(FragmentA.class, "Tab A");
 adapter.addTab(FragmentB.class, "Tab B");
 adapter.addTab(FragmentC.class, "Tab C");
 * </pre>
 */
@Deprecated
public class HeaderPagerAdapter extends SavedFragmentPagerAdapter implements ViewPager.OnPageChangeListener, OnHeaderClickListener {

    /**
     * FragmentInfo entries in page order; a pager position indexes this list, and header titles are
     * added in the same order.
     */
    private final ArrayList tabs = new ArrayList();

    private ViewPager.OnPageChangeListener pageListener;
    private final Context context;
    private final ViewPager viewPager;
    private final ViewPagerHeader header;

    public HeaderPagerAdapter(FragmentActivity activity, ViewPager pager, ViewPagerHeader pagerHeader) {
        super(activity.getSupportFragmentManager());

        context = activity;

        viewPager = pager;
        header = pagerHeader;

        // The header is optional, so every header call in this class checks for null.
        if (header != null) {
            header.setOnHeaderClickListener(this);
        }

        // The adapter takes the pager's page-change listener slot itself; events go on to
        // pageListener only when one is set.
        viewPager.setOnPageChangeListener(this);
    }

    public HeaderPagerAdapter(FragmentActivity activity, ViewPager pager) {
        this(activity, pager, null);
    }

    public void addTab(Class clss, String id) {
        addTab(clss, null, id);
    }

    public void addTab(Class clss, Bundle arg, String id) {
        final FragmentInfo info = new FragmentInfo(clss, arg);
        tabs.add(info);

        if (header != null) {
            header.addTitle(id);
        }

        // Makes the pager pick up the new count from getCount.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment createFragment(int position) {
        final FragmentInfo info = (FragmentInfo) tabs.get(position);
        // Each call builds a new fragment from the tab's class name and its arguments bundle,
        // which may be null.
        return Fragment.instantiate(context, info.clazz.getName(), info.args);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (header != null) {
            // Keeps the header's indicator in step with the partial scroll offset.
            header.updateScroll(position, positionOffset);
        }
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (header != null) {
            header.setDisplayedPage(position);
        }
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onHeaderClick(int position) {
        // A header click moves the pager to the same position.
        viewPager.setCurrentItem(position);
    }
}
