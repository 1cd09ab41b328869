package fennevio.apps.blacklist.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.LogType;
import fennevio.apps.blacklist.ui.base.BaseFragmentActivity;
import fennevio.apps.blacklist.ui.controls.ViewPagerHeader;
import fennevio.apps.blacklist.ui.fragments.LogGroupFragment;

import java.util.ArrayList;

/**
 * Shows the logs of one group key in three tabs: all, calls and SMS.
 */
@unnamed.ContentView(layout = "R.layout.log_activity")
public class LogGroupActivity extends BaseFragmentActivity
{
	private ArrayList<LogListener>	listeners;
	private LogPagerAdapter	pagerAdapter;
	private unnamed.RendererState	               state;

	// ===============================================================================================================

	@unnamed.InjectView(value = "R.id.pager_header")
	ViewPagerHeader	pagerHeader;

	@unnamed.InjectView(value = "R.id.pager")
	ViewPager	viewPager;

	// ===============================================================================================================

	public static Intent createIntent(final Context context, final String groupKey, final int logType)
	{
		// The groupKey chooses which group the tabs show.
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
		state = new unnamed.RendererState();

		pagerHeader.setActiveTextColor(pagerActiveTextColor);
		pagerHeader.setInActiveTextColor(pagerInactiveTextColor);

		pagerHeader.setTopShadowVisible(false);
		pagerHeader.setFadingEdgeColor(pagerBackgroundColor);

		pagerHeader.setTabColor(pagerActiveTextColor);
		pagerHeader.setBottomBarVisible(true);
		pagerHeader.setTabVisible(true);

		listeners = new ArrayList<LogListener>();

		pagerAdapter = new LogPagerAdapter(this, viewPager, pagerHeader);
		viewPager.setAdapter(pagerAdapter);

		// logs_data carries no log_type. It backs the ALL tab, while the other two bundles carry
		// the call or SMS code.
		final Bundle del_data = new Bundle();
		final Bundle logs_data = new Bundle();
		final Bundle sys_logs_data = new Bundle();

		final String groupKey = getStringExtra("group_key");

		del_data.putString("group_key", groupKey);
		logs_data.putString("group_key", groupKey);
		sys_logs_data.putString("group_key", groupKey);

		del_data.putInt("log_type", LogType.Call.code);
		sys_logs_data.putInt("log_type", LogType.Sms.code);

		// The order of the addPage calls sets the tab order.
		pagerAdapter.addPage(LogGroupFragment.class, logs_data, getString(R.string.all).toUpperCase());
		pagerAdapter.addPage(LogGroupFragment.class, del_data, getString(R.string.calls).toUpperCase());
		pagerAdapter.addPage(LogGroupFragment.class, sys_logs_data, getString(R.string.sms).toUpperCase());
	}

	// ========================================================================================================================================

	public final void addListener(final LogListener fragment)
	{
		// Duplicates are skipped; contains() compares with equals().
		if (!listeners.contains(fragment))
		{
			listeners.add(fragment);
		}
	}

	public final fennevio.apps.blacklist.ui.renderers.LogGroupItemRenderer createRenderer()
	{
		// All renderers share the one state object created in onCreate.
		return new fennevio.apps.blacklist.ui.renderers.LogGroupItemRenderer(state);
	}
}
