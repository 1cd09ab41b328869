/*
 * Shows the system log in a single pager tab, after a password check, with a filter menu for calls
 * and SMS. Fragments register as Dismissible listeners, and the activity calls dismiss() on them
 * to refresh them when a filter changes or the activity resumes. createRenderer() gives each
 * fragment a LogItemRenderer, and all of them share one RendererContext. On create it starts a
 * LogClearTask in the background with a progress dialog. The static reformatLogs() fills in a
 * groupKey for log rows that lack one and drives that dialog through UI-thread tasks.
 * getReasonLists() collects the non-empty reasonList values of the log table.
 */
package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.ui.base.BaseFragmentActivity;
import fennevio.apps.blacklist.ui.fragments.SystemLogFragment;
import fennevio.apps.blacklist.ui.renderers.LogItemRenderer;
import fennevio.apps.blacklist.utils.PhoneUtils;

import java.util.ArrayList;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.HeaderPagerAdapter;
import tiny.lib.misc.utils.ThreadUtils;
import tiny.lib.misc.widget.ViewPagerHeader;

@unnamed.ContentLayout("R.layout.log_activity")
public class LogActivity extends BaseFragmentActivity
{
	/**
	 * Created in onCreate() before the tab is added, so fragments can register from then on.
	 * addListener() keeps duplicates out.
	 */
	private ArrayList<Dismissible> listeners;

	HeaderPagerAdapter pagerAdapter;

	@unnamed.InjectView("R.id.pager_header")
	ViewPagerHeader pagerHeader;

	@unnamed.InjectView("R.id.pager")
	ViewPager viewPager;

	/**
	 * A single RendererContext shared by every renderer from createRenderer(); it is null until
	 * onCreate() creates it.
	 */
	private unnamed.RendererContext state;

	// ========================================================================================================================================

	static void reformatLogs(final LogActivity activity, final ProgressDialog pd)
	{
		final Class<RawLogItem> itemClass = RawLogItem.class;
		// Selects only log rows whose groupKey is null.
		final Cursor cursor = tiny.lib.sorm.DatabaseManager.getSession()
				.query(tiny.lib.sorm.DbStorage.tableName(RawLogItem.class), null, "groupKey is null", null, null);
		final tiny.lib.sorm.CursorBackedList items = new tiny.lib.sorm.CursorBackedList(itemClass, cursor);

		// only show progress when there is much to reformat
		if (items.size() > 50)
		{
			// With the 50-row threshold, 51 rows show the progress dialog and 50 do not.
			activity.runOnUiThread(new ShowProgressTask(activity, pd));
		}

		for (int i = 0; i < items.size(); i++)
		{
			final RawLogItem item = (RawLogItem) items.get(i);

			// Each row is checked again before writing, so a row that already has a key is left as
			// it is.
			if (tiny.lib.misc.utils.StringUtils.isEmpty((CharSequence) item.groupKey))
			{
				fennevio.apps.blacklist.utils.BlacklistEntry contact = PhoneUtils.findContact(item.number);

				if (contact == null)
				{
					// When no contact matches, an entry is built from the raw number alone, so the
					// group key still comes from the number.
					contact = new fennevio.apps.blacklist.utils.BlacklistEntry(null, item.number);
				}

				item.groupKey = contact.normalizedKey();
				item.save();
			}
		}

		// The cursor is closed before the dialog is dismissed, and DismissLogProgress runs even
		// when the progress was never shown.
		items.close();
		activity.runOnUiThread(new DismissLogProgress(activity, pd));
	}

	static ArrayList<String> getReasonLists()
	{
		final ArrayList<String> list = new ArrayList<String>();
		// The query passes "reasonList" as its last two arguments, and only that column is read
		// from the result.
		final Cursor cursor = tiny.lib.sorm.DatabaseManager.getSession()
				.query(tiny.lib.sorm.DbStorage.tableName(RawLogItem.class), null, null, "reasonList", "reasonList");

		// If the cursor is null, an empty list is returned.
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				do
				{
					// getColumnIndexOrThrow throws IllegalArgumentException if the result has no
					// reasonList column.
					final String reasonList = cursor.getString(cursor.getColumnIndexOrThrow("reasonList"));

					// Null and empty values are skipped, so rows cleared by clearListFromLogs()
					// add nothing.
					if (!tiny.lib.misc.utils.StringUtils.isEmpty((CharSequence) reasonList))
					{
						list.add(reasonList);
					}
				}
				while (cursor.moveToNext());
			}

			cursor.close();
		}

		return list;
	}

	public static Intent createIntent(final Context context)
	{
		return new Intent(context, tiny.lib.misc.App.resolveClass(LogActivity.class));
	}

	public static Intent createIntentWithPassword(final Context context, final String pass)
	{
		final Intent i = createIntent(context);
		// The password travels as the "password_ex" extra on the plain log intent.
		i.putExtra("password_ex", pass);
		return i;
	}

	public final LogItemRenderer createRenderer()
	{
		return new LogItemRenderer(state);
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		// The password check below runs right after the superclass creates the activity, before
		// any view is set up.
		super.onCreate(savedInstanceState);

		// auth first
		checkPassword();

		getActionBarView().setMenu(R.menu.menu_log_filter);
		getActionBarView().setTitle(R.string.logs);

		final Resources res = getResources();

		final int pagerBackgroundColor = res.getColor(R.color.pager_background);
		final int pagerInactiveTextColor = res.getColor(R.color.pager_text_inactive);
		final int pagerActiveTextColor = res.getColor(R.color.pick_selected);

		// state is used to pass data and some options to renderer instances
		state = new unnamed.RendererContext();

		// The header uses the active color for both the selected tab text and the tab marker.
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

		// Only the system log tab is added; its title is upper-cased.
		pagerAdapter.addTab(SystemLogFragment.class, null, getString(R.string.system_logs).toUpperCase());

		// Reformat the logs
		final ProgressDialog pd = DialogFactory.createProgressDialog(R.string.msg_reformatting_logs);
		// The progress dialog is created here but shown and dismissed only by the tasks the
		// background work posts.
		ThreadUtils.runAsync(new LogClearTask(this, pd));
	}

	// ========================================================================================================================================

	public final void addListener(final Dismissible fragment)
	{
		// The contains check keeps each fragment registered at most once, so it is dismissed once
		// per refresh.
		if (!listeners.contains(fragment))
		{
			listeners.add(fragment);
		}
	}

	public final void removeListener(final Dismissible fragment)
	{
		if (listeners.contains(fragment))
		{
			listeners.remove(fragment);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshes every registered fragment and then the app's notifications each time the
		// activity comes to the front.
		refreshAll();
		unnamed.NotificationHelper.getInstance().refreshNotifications();
	}

	// ========================================================================================================================================

	@Override
	public final void onActionClick(final MenuItem item)
	{
		// filter flags: 2 = calls, 1 = sms
		switch (item.getItemId())
		{
			case R.id.menu_log_filter:
			{
				// update subitems
				final int filterState = AppConfig.getLogFilterFlags();

				// For example, flags 3 check both items, and flags 2 checks only calls.
				item.getSubMenu().findItem(R.id.menu_filter_show_calls).setChecked((filterState & 2) != 0);
				item.getSubMenu().findItem(R.id.menu_filter_show_sms).setChecked((filterState & 1) != 0);

				// Opening the submenu only syncs the check marks, and the return skips the
				// superclass call below.
				return;
			}

			case R.id.menu_filter_show_calls:
			{
				// isChecked() still holds the state before the tap. With flags 3 and calls
				// checked, flag 2 is removed, leaving 1.
				if (item.isChecked())
				{
					AppConfig.removeLogFilterFlag(2);
				}
				else
				{
					AppConfig.addLogFilterFlag(2);
				}

				refreshAll();
				break;
			}

			case R.id.menu_filter_show_sms:
			{
				if (item.isChecked())
				{
					AppConfig.removeLogFilterFlag(1);
				}
				else
				{
					AppConfig.addLogFilterFlag(1);
				}

				refreshAll();
				break;
			}
		}

		// The filter toggles also reach the superclass after refreshing.
		super.onActionClick(item);
	}

	// ========================================================================================================================================

	@Override
	protected void onStart()
	{
		super.onStart();
		NagScreenStartDialog.showIfNeeded(this);
	}

	// ========================================================================================================================================

	public final void refreshOthers(final Dismissible exceptFragment)
	{
		// Dismisses every registered fragment except the one given, for example the fragment that
		// started the change.
		for (final Dismissible fragment : listeners)
		{
			if ((fragment != null) && !fragment.equals(exceptFragment))
			{
				fragment.dismiss();
			}
		}
	}

	private void refreshAll()
	{
		for (final Dismissible fragment : listeners)
		{
			if (fragment != null)
			{
				fragment.dismiss();
			}
		}
	}
}
