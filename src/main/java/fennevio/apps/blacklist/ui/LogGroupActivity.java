/*
 * Shows the log items of one group key in three pager tabs, all LogGroupFragment: all items, calls
 * and SMS. Every tab receives the "group_key" extra, and the call and SMS tabs also get a
 * "log_type" code. Fragments get renderers sharing one RendererContext through createRenderer()
 * and may register in the Dismissible list through addListener() and removeListener().
 */
package fennevio.apps.blacklist.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.LogItemType;
import fennevio.apps.blacklist.ui.base.BaseFragmentActivity;
import fennevio.apps.blacklist.ui.fragments.LogGroupFragment;
import fennevio.apps.blacklist.ui.renderers.LogItemRenderer;

import java.util.ArrayList;

import tiny.lib.misc.app.HeaderPagerAdapter;
import tiny.lib.misc.widget.ViewPagerHeader;

@unnamed.ContentLayout("R.layout.log_activity")
public class LogGroupActivity extends BaseFragmentActivity
{
	/**
	 * Filled by addListener() without duplicates; it is created in onCreate() before any tab is
	 * added.
	 */
	private ArrayList<Dismissible>	listeners;
	private HeaderPagerAdapter	pagerAdapter;
	/**
	 * Shared by every renderer from createRenderer(); it is null until onCreate().
	 */
	private unnamed.RendererContext	               state;

	// ===============================================================================================================

	@unnamed.InjectView("R.id.pager_header")
	ViewPagerHeader	pagerHeader;

	@unnamed.InjectView("R.id.pager")
	ViewPager	viewPager;

	// ===============================================================================================================

	public static Intent createIntent(final Context context, final String groupKey, final int logType)
	{
		// Packs the group key and log type as "group_key" and "log_type" extras for this screen.
		final Intent i = new Intent(context, tiny.lib.misc.App.resolveClass(LogGroupActivity.class));

		i.putExtra("group_key", groupKey);
		i.putExtra("log_type", logType);

		return i;
	}

	// ===============================================================================================================


	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getActionBarView().setMenu(R.menu.menu_help);
		getActionBarView().setTitle(R.string.logs);

		final Resources res = getResources();

		final int pagerBackgroundColor = res.getColor(R.color.pager_background);
		final int pagerInactiveTextColor = res.getColor(R.color.pager_text_inactive);
		final int pagerActiveTextColor = res.getColor(R.color.pick_selected);

		// state is used to pass data and some options to renderer instances
		state = new unnamed.RendererContext();

		pagerHeader.setActiveTextColor(pagerActiveTextColor);
		pagerHeader.setInActiveTextColor(pagerInactiveTextColor);

		pagerHeader.setTopShadowVisible(false);
		pagerHeader.setFadingEdgeColor(pagerBackgroundColor);

		pagerHeader.setTabColor(pagerActiveTextColor);
		pagerHeader.setBottomBarVisible(true);
		pagerHeader.setTabVisible(true);

		listeners = new ArrayList<Dismissible>();

		pagerAdapter = new HeaderPagerAdapter(this, viewPager, pagerHeader);
		viewPager.setAdapter(pagerAdapter);

		// Each tab gets its own bundle. logs_data carries no log type, del_data carries the Call
		// code and sys_logs_data the Sms code.
		final Bundle del_data = new Bundle();
		final Bundle logs_data = new Bundle();
		final Bundle sys_logs_data = new Bundle();

		final String groupKey = getExtraString("group_key");

		del_data.putString("group_key", groupKey);
		logs_data.putString("group_key", groupKey);
		sys_logs_data.putString("group_key", groupKey);

		del_data.putInt("log_type", LogItemType.Call.code);
		sys_logs_data.putInt("log_type", LogItemType.Sms.code);

		// The tab order is all, calls, then SMS, with titles upper-cased.
		pagerAdapter.addTab(LogGroupFragment.class, logs_data, getString(R.string.all).toUpperCase());
		pagerAdapter.addTab(LogGroupFragment.class, del_data, getString(R.string.calls).toUpperCase());
		pagerAdapter.addTab(LogGroupFragment.class, sys_logs_data, getString(R.string.sms).toUpperCase());
	}

	// ========================================================================================================================================

	public final void addListener(final Dismissible fragment)
	{
		// The contains check keeps a fragment from being listed twice.
		if (!listeners.contains(fragment))
		{
			listeners.add(fragment);
		}
	}

	public final void removeListener(final Dismissible fragment)
	{
		// Removing a fragment that is not listed leaves the list unchanged.
		listeners.remove(fragment);
	}

	public final LogItemRenderer createRenderer()
	{
		// Every renderer shares the activity's single state object, which onCreate() must have
		// created first.
		return new LogItemRenderer(state);
	}
}
