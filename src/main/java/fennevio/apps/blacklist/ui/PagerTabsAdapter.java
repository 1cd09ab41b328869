/*
 * Feeds a ViewPager with fragment pages and keeps a ViewPagerHeader of titles in step with it.
 * addPage appends a page description and its title together, so the page and the title at the same
 * position belong together. Scrolling and page changes in the pager move the header, and a header
 * click moves the pager. Fragments are built on demand from the stored class and arguments.
 */
package fennevio.apps.blacklist.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import tiny.lib.misc.widget.OnHeaderClickListener;
import tiny.lib.misc.widget.ViewPagerHeader;

import java.util.ArrayList;

import tiny.lib.misc.app.FragmentInfo;

public final class PagerTabsAdapter extends android.support.v4.app.FragmentPagerAdapter
        implements ViewPager.OnPageChangeListener, OnHeaderClickListener
{

    private final Context context;
    private final ArrayList pages = new ArrayList();
    private final ViewPager pager;
    private final ViewPagerHeader header;

    public final void addPage(Class class1, Bundle bundle, String s)
    {
        FragmentInfo page = new FragmentInfo(class1, bundle);
        pages.add(page);
        header.addTitle(s);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        return pages.size();
    }

    @Override
    public final Fragment getItem(int i)
    {
        FragmentInfo page = (FragmentInfo)pages.get(i);
        // A new fragment is instantiated from the stored class name and arguments each time the
        // pager asks for this position.
        return Fragment.instantiate(context, page.clazz.getName(), page.args);
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
        header.updateScroll(i, f);
    }

    @Override
    public final void onPageSelected(int i)
    {
        header.setDisplayedPage(i);
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onHeaderClick(int i)
    {
        pager.setCurrentItem(i);
    }

    public PagerTabsAdapter(FragmentActivity fragmentactivity, ViewPager viewpager, ViewPagerHeader viewpagerheader)
    {
        super(fragmentactivity.getSupportFragmentManager());
        context = fragmentactivity;
        pager = viewpager;
        header = viewpagerheader;
        header.setOnHeaderClickListener(this);
        // setOnPageChangeListener replaces any earlier page listener on the pager.
        pager.setOnPageChangeListener(this);
    }
}
