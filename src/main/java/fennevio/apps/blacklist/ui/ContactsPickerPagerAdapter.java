/*
 * Pager adapter for the contacts picker. It keeps a list of fragment descriptors (class plus
 * arguments), creates picker fragments from them on demand, and keeps a ViewPagerHeader in step
 * with the ViewPager. It registers itself as the pager's page-change listener and the header's
 * click listener: scrolling moves the header, and header clicks move the pager. When paging
 * settles on a different page, that page's fragment is activated and refreshed.
 */
package fennevio.apps.blacklist.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import tiny.lib.misc.widget.OnHeaderClickListener;
import tiny.lib.misc.widget.ViewPagerHeader;
import fennevio.apps.blacklist.ui.fragments.ContactsPickerFragment;

import tiny.lib.misc.app.FragmentInfo;
import tiny.lib.misc.app.HeaderPagerAdapter;

import java.util.ArrayList;

public final class ContactsPickerPagerAdapter extends HeaderPagerAdapter implements ViewPager.OnPageChangeListener, OnHeaderClickListener {

    private final ArrayList pages;
    private final ContactsPickerActivity activity;

    /**
     * Index of the page last settled on, starting at 0. It is compared with the pager's current
     * item to detect that a finished scroll landed somewhere new.
     */
    private int currentPosition;
    private final ViewPagerHeader header;
    private final ViewPager viewPager;

    public ContactsPickerPagerAdapter(ContactsPickerActivity contactsPickerActivity, ViewPager viewPager, ViewPagerHeader header) {
        super(contactsPickerActivity, viewPager);
        this.pages = new ArrayList();
        this.currentPosition = 0;
        this.activity = contactsPickerActivity;
        this.viewPager = viewPager;
        this.header = header;
        this.header.setOnHeaderClickListener(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void addTab(Class clss, String title) {
        addTab(clss, null, title);
    }

    @Override
    public void addTab(Class clss, Bundle args, String title) {
        // The descriptor and the header title are appended together, so a page's index matches its
        // title's index.
        this.pages.add(new FragmentInfo(clss, args));
        this.header.addTitle(title);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    public ContactsPickerFragment getPickerFragment(int index) {
        return (ContactsPickerFragment) super.getExistingFragment(index);
    }

    @Override
    public Fragment createFragment(int position) {
        FragmentInfo info = (FragmentInfo) this.pages.get(position);
        return (ContactsPickerFragment) Fragment.instantiate(this.activity, info.clazz.getName(), info.args);
    }

    @Override
    public Fragment getExistingFragment(int position) {
        return getPickerFragment(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager's idle state, so the work runs only once scrolling has stopped on a
        // page other than the last settled one. The fragment may not exist yet, hence the null
        // check.
        if (state == 0 && this.currentPosition != this.viewPager.getCurrentItem()) {
            if (getPickerFragment(this.viewPager.getCurrentItem()) != null) {
                getPickerFragment(this.viewPager.getCurrentItem()).activate();
                getPickerFragment(this.viewPager.getCurrentItem()).refresh();
            }
            // This is updated even when no fragment exists, so a later idle event on the same page
            // does nothing.
            this.currentPosition = this.viewPager.getCurrentItem();
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        this.header.updateScroll(position, offset);
    }

    @Override
    public void onPageSelected(int position) {
        this.header.setDisplayedPage(position);
    }

    @Override
    public void onHeaderClick(int position) {
        this.viewPager.setCurrentItem(position);
    }
}
