/*
 * Lists the schedule rules sorted by ScheduleComparator and holds the switch that turns scheduling
 * on or off. run() copies and sorts the rules on a worker thread, then posts to the UI thread to
 * store the new adapter and hand off to SchedulesAdapterSetter. It runs again after a removal and
 * after ScheduleSetupActivity returns. The row button toggles a rule's disabled flag. The context
 * menu removes a rule or, through "activate", resets the manual profile switch time. Changes to
 * rules start the phone service with "ACTION_ALARM_ACTION", while the enable switch sends
 * "config_changed"; a receiver is registered in onStart and removed in onStop.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.AppConfig;
import unnamed.ScheduleEntry;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.BaseListActivity;
import fennevio.apps.blacklist.ui.base.EntryButtonListener;
import fennevio.apps.blacklist.ui.renderers.ScheduleRenderer;

import java.util.ArrayList;
import java.util.Collections;

import tiny.lib.misc.App;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.utils.ThreadUtils;

import unnamed.DataStore;
import unnamed.Schedules;

@unnamed.ContentLayout("R.layout.schedules_activity")
public class SchedulesActivity extends BaseListActivity implements EntryButtonListener, Runnable
{
	@unnamed.InjectView(value = "R.id.enableBtn", optional = true)
	LinearLayout enableBtn;

	@unnamed.InjectView("R.id.stateBox")
	ImageView enablePref;
	

	@unnamed.InjectView("R.id.tv_title")
	TextView tvTitle;
	@unnamed.InjectView("R.id.tv_summary")
	TextView tvSummary;
	
	ScheduleRenderer renderer;
	/**
	 * Replaced on the UI thread each time run() completes; null until the first load has been
	 * posted.
	 */
	ObjectListAdapter adapter;

	@Override
	public final void onEntryButtonClick(View v, Object arg)
	{
		ScheduleEntry rule = (ScheduleEntry) arg;
		switch (v.getId())
		{
			case R.id.btn_advanced1:
				{
					// Flips the disabled flag and saves it, then redraws rows and restarts the
					// alarm action so the change takes effect.
					rule.schedule.disabled = !rule.schedule.disabled;
					rule.schedule.save();

					renderer.refresh();
					startService(PhoneManager.createIntent("ACTION_ALARM_ACTION"));
					break;
				}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.enableBtn:
				{
					// Toggles the stored flag first, so refreshEnableButton reads the new value.
					AppConfig.setSchedulesEnabled(!AppConfig.isSchedulesEnabled());
					refreshEnableButton();
					startService(PhoneManager.createIntent("config_changed"));
					break;
				}
			default:
				super.onClick(v);
		}
	}
	
	private SchedulesConfigReceiver receiver;

	@Override
	protected void onStart()
	{
		super.onStart();
		if (receiver == null)
		{
			receiver = new SchedulesConfigReceiver(this);
			registerReceiver(receiver, new IntentFilter(SchedulesActivity.ACTION_CONFIG_CHANGED));
		}
	}

	@Override
	protected void onStop()
	{
		if (receiver != null)
		{
			unregisterReceiver(receiver);
			receiver = null;
		}
		renderer.release();
		super.onStop();
	}

	public static Intent createIntent()
	{
		return IntentUtils.intentFor(SchedulesActivity.class);
	}

	public static Intent createConfigChangedIntent()
	{
		return new Intent(ACTION_CONFIG_CHANGED);
	}

	private final static String ACTION_CONFIG_CHANGED = "SchedulesActivity.ACTION_CONFIG_CHANGED";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getActionBarView().setMenu(R.menu.menu_default);
		getActionBarView().setTitle(R.string.as_schedules);
		
		renderer = new ScheduleRenderer();
		renderer.setListener(this);

		refreshEnableButton();
		getListView().setOnCreateContextMenuListener(this);
		ThreadUtils.runAsync(this);
	}

	private void refreshEnableButton()
	{
		// The control's enabled state follows the service flag and its checked state follows the
		// schedules flag. With the service off and schedules on, for example, it shows checked but
		// greyed out.
		boolean enabled = AppConfig.isServiceEnabled();

		enableBtn.setEnabled(enabled);
		tvTitle.setEnabled(enabled);
		tvSummary.setEnabled(enabled);

		enablePref.setEnabled(enabled);
			
		if (AppConfig.isSchedulesEnabled())
			enablePref.setImageState(new int[] { android.R.attr.state_checked }, true);
		else
			enablePref.setImageState(new int[] {}, true);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_schedules, menu);

		if (menuInfo != null && menuInfo instanceof AdapterView.AdapterContextMenuInfo)
		{
			AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;

			ScheduleEntry step = (ScheduleEntry) adapter.getItem(mi.position);
			if (step != null)
			{
				MenuItem miActivate = menu.findItem(R.id.menu_activate);
				if (miActivate != null)
				{
					// "Activate" is offered only for a rule that Schedules.isInactiveNow reports
					// as inactive for the last manual switch time.
					miActivate.setVisible(Schedules.isInactiveNow(step,
						AppConfig.getActiveProfileSwitchTime(), System.currentTimeMillis()));
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem)
	{
		if (menuItem == null || menuItem.getMenuInfo() == null
			|| !(menuItem.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo))

			return super.onContextItemSelected(menuItem);

		AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();

		ScheduleEntry rule = (ScheduleEntry) adapter.getItem(mi.position);
		if (rule == null)
			return super.onContextItemSelected(menuItem);

		switch (menuItem.getItemId())
		{
			case R.id.menu_remove:
				if (adapter != null)
				{
					(DataStore.getInstance()).schedules.removeItem(rule);
					// After the store removal the renderer is told about the rule, and run()
					// rebuilds and re-sorts the list in the background.
					renderer.onItemRemoved(rule);
					ThreadUtils.runAsync(this);
				}
				break;

			case R.id.menu_activate:
				{
					// Resetting the manual switch time is this action's only change to the data;
					// the alarm service is then restarted and the rows are redrawn.
					AppConfig.resetActiveProfileSwitchTime();
					startService(PhoneManager.createIntent("ACTION_ALARM_ACTION"));
					renderer.refresh();
					getListView().invalidateViews();
					
					break;
				}
		}
		return super.onContextItemSelected(menuItem);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		ScheduleEntry rule = (ScheduleEntry) adapter.getItem(position);
		// Rows open the editor with the rule's id, while the add action passes -1 for a new rule.
		Intent i = ScheduleSetupActivity.createIntent(this, rule.schedule._id);
		startActivityForResult(i, 65281);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Refreshes for any result code, because Save, Delete and Cancel can all change what the
		// list should show.
		renderer.refresh();
		adapter.notifyDataSetChanged();

		ThreadUtils.runAsync(this);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onActionClick(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.btn_add:
			{
				startActivityForResult(ScheduleSetupActivity.createIntent(this, -1), 65281);
				break;
			}
			default:
			{
				super.onActionClick(item);
			}
		}
	}

	@Override
	public void run()
	{
		ArrayList<ScheduleEntry> list = new ArrayList<ScheduleEntry>();
		// The rules are copied into a new list, so sorting does not reorder the store's own
		// collection.
		list.addAll(DataStore.getInstance().schedules.getAll());
		Collections.sort(list, new ScheduleComparator(this));
		
		// The adapter is built on the worker thread; SchedulesAdapterSetter is posted to the UI
		// thread to attach it.
		final ObjectListAdapter newAdapter = new ObjectListAdapter(this, list, 1, renderer);

		App.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The field is assigned on the UI thread before SchedulesAdapterSetter runs, so
				// handlers always see a fully built adapter.
				adapter = newAdapter;
				new SchedulesAdapterSetter(SchedulesActivity.this).run();
			}
		});
	}
}
