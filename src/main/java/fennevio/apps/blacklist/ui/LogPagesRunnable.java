/*
 * Fills the log screen's pager with tabs: first an All tab with no arguments, then one tab per
 * list name from LogActivity.getReasonLists. Each tab is a LogFragment that gets its list through
 * the list_name argument, and every tab title is upper-cased.
 */
package fennevio.apps.blacklist.ui;

import android.os.Bundle;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.fragments.LogFragment;

import tiny.lib.misc.utils.StringUtils;

final class LogPagesRunnable
        implements Runnable
{

    final LogClearTask holder;

    @Override
    public final void run()
    {
        try {
            holder.activity.pagerAdapter.addTab(LogFragment.class, null, holder.activity.getString(R.string.all).toUpperCase());
            holder.activity.viewPager.setCurrentItem(1);
            // One extra page per non-empty list name
            for (String list : LogActivity.getReasonLists())
            {
                if (!StringUtils.isEmpty((CharSequence) list))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("list_name", list);
                    holder.activity.pagerAdapter.addTab(LogFragment.class, bundle, list.toUpperCase());
                }
            }
        }
        catch (Exception e) { }
    }

    LogPagesRunnable(LogClearTask logcleartask)
    {
        holder = logcleartask;
    }
}
