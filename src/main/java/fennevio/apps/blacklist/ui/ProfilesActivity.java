/*
 * Lists the stored profiles with the active one selected, and lets the user activate, rename,
 * delete or add a profile, or pick one and return its id to the caller. onCreate sets up the
 * renderer and reads the pick-mode extra, then hands the activity itself to ThreadUtils.runAsync.
 * That makes run() load the profiles off the UI thread and post back to attach the adapter and
 * select the active row. Until that post lands, adapter is null, so the click, menu and result
 * handlers check it first. A config-changed receiver is registered in onStart and removed in
 * onStop, which also releases the renderer.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.AppConfig;
import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.InputCallback;
import unnamed.ProfileListStore;
import unnamed.ScheduleEntry;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.BaseListActivity;
import fennevio.apps.blacklist.ui.base.EntryButtonListener;
import fennevio.apps.blacklist.ui.renderers.ListRenderer;

import tiny.lib.misc.App;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.utils.AbstractReadOnlyList;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.misc.utils.ThreadUtils;

import unnamed.DataStore;
import unnamed.Schedules;

@unnamed.ContentLayout("R.layout.generic_list_activity")
public class ProfilesActivity extends BaseListActivity implements EntryButtonListener, Runnable, InputCallback
{
	/**
	 * Built on the worker thread in run() and read on the UI thread; stays null until the first
	 * load has finished.
	 */
	ObjectListAdapter adapter;
	
	private ListRenderer renderer;
	private ConfigChangedReceiver receiver;
	/**
	 * Read once from the "pick_mode" extra in onCreate. It picks the adapter mode passed in run()
	 * (2 rather than 5), and it makes a row click return the profile id instead of activating the
	 * profile.
	 */
	private boolean pickMode;

	@Override
	public final void onEntryButtonClick(View v, Object arg)
	{
		ProfileListStore p = (ProfileListStore) arg;
		switch (v.getId())
		{
			case R.id.btn_advanced1:
				// Neither request code is checked on return; onActivityResult refreshes the
				// renderer for any result, so edits made in the child screen show up in the list.
				startActivityForResult( ProfileListActivity.createIntent(this, p.profile._id), 65281);
				break;
			case R.id.btn_advanced2:
				Intent intent = ActionsChainActivity.createIntent(p.profile._id, -1, p.profile.actionChainId, null);
				startActivityForResult(intent, 65282);
				break;
		}
	}

	public static Intent createConfigChangedIntent()
	{
		return new Intent( ACTION_CONFIG_CHANGED);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The null check keeps a second onStart from registering the receiver twice; onStop clears
		// the field so the next onStart registers a fresh one.
		if (receiver == null)
		{
			receiver = new ConfigChangedReceiver(this);
			registerReceiver(receiver, new IntentFilter(ACTION_CONFIG_CHANGED));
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
		// The renderer is created in onCreate, so it is non-null here; it is released on every
		// stop, not only when the activity is destroyed.
		renderer.release();
		super.onStop();
	}

	public static Intent createIntent(Context context)
	{
		return new Intent(context, App.resolveClass(ProfilesActivity.class));
	}

	/**
	 * A bare action string, so the intent from createConfigChangedIntent matches the filter
	 * registered in onStart.
	 */
	private final static String ACTION_CONFIG_CHANGED = "ProfilesActivity.ACTION_CONFIG_CHANGED";

	public static Intent createIntentWithPassword(Context context, String clientPassword)
	{
		Intent i = new Intent(context, App.resolveClass(ProfilesActivity.class));
		i.putExtra("password_ex", clientPassword);
		return i;
	}

	public static Intent createPickModeIntent(Context context)
	{
		Intent i = createIntent(context);
		i.putExtra("pick_mode", true);
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		injectViews();

		getActionBarView().setMenu(R.menu.menu_default);
		getActionBarView().setTitle(R.string.profiles);
		
		getListView().setOnCreateContextMenuListener(this);
		renderer = new ListRenderer();
		renderer.setListener(this);

		pickMode = getExtraBoolean("pick_mode");

		// Runs this activity's run() method on a worker thread, which keeps the data-store read
		// off the UI thread.
		ThreadUtils.runAsync(this);
	}

	@Override
	public void run()
	{
		final int oldSelected;
		{
			DataStore dataSore = DataStore.getInstance();
			AbstractReadOnlyList<ProfileListStore> list = dataSore.profiles.getAll();
			// The index of the active profile is captured while the list is at hand, so the
			// UI-thread post only has to apply it.
			oldSelected = list.indexOf(AppConfig.getActiveProfile());
			adapter = new ObjectListAdapter(this, list, pickMode ? 2 : 5,
				renderer);
		}

		runOnUiThread(new Runnable()
		{
			public void run()
			{
				setListAdapter(adapter);
				// Selection is applied after setListAdapter, so it lands on the adapter that is
				// now attached to the list.
				adapter.setSelectedAt(oldSelected, true);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Redraws rows with the current store contents after any child screen returns, whatever
		// the request or result code.
		if (adapter != null)
			((ListRenderer) adapter.getRenderer()).refresh();
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (adapter != null)
			((ListRenderer) adapter.getRenderer()).refresh();
	}

	@Override
	public final void onActionClick(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.btn_add:
			{
				// The activity is passed as the InputCallback, so the typed name arrives in
				// onInput.
				DialogFactory.createDialog(R.string.add_profile,
					R.string.add_profile_hint, this, new int[] { R.string.add, R.string.cancel }).show();
				break;
			}
			default:
			{
				super.onActionClick(item);
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		if (adapter == null)
			return;

		// A tapped row that yields no profile ends pick mode with RESULT_CANCELED; otherwise the
		// caller gets RESULT_OK and "profile_id". The screen finishes in both cases.
		if (pickMode) // 'pick mode'
		{
			ProfileListStore profile = (ProfileListStore) adapter.getItem(position);
			Intent data = null;
			if (profile != null)
			{
				data = new Intent();
				data.putExtra("profile_id", profile.profile._id);
				setResult(RESULT_OK, data);
			} else
				setResult(RESULT_CANCELED);
			finish();
		} else
		{
			ProfileListStore profile = (ProfileListStore) adapter.getItem(position);
			if (profile == null)
				return;

			// Schedule rules are consulted only when both scheduling and the service are enabled;
			// otherwise the else branch switches profiles directly.
			if (AppConfig.isSchedulesEnabled() && AppConfig.isServiceEnabled())
			{
				// checking active scheduling rule
				ScheduleEntry activeRule = DataStore.getInstance().schedules.getCurrentSchedule(System.currentTimeMillis());

				// The rule counts as inactive when Schedules.isInactiveNow says so for the last
				// manual switch time and the current time.
				boolean inactiveRule = Schedules.isInactiveNow(activeRule, AppConfig.getActiveProfileSwitchTime(),
					System.currentTimeMillis());

				// if scheduling rule is not active now activate new profile
				// and reset manual switch time
				if (activeRule == null || inactiveRule)
				{
					// activating new profile

					adapter.clearSelection();
					// The selection is cleared first, so the tapped row is left as the only
					// selected one.
					adapter.setSelected(profile, true);
					// The switch time is reset only when a rule exists but is inactive; with no
					// rule at all it is left as it is.
					if (activeRule != null) // is scheduling rule (but inactive)
						AppConfig.resetActiveProfileSwitchTime();

					AppConfig.setActiveProfileId(profile.profile._id);
				}
				// scheduling rule is active
				else
				{
					// While a rule is active the profile is not switched here. The three-button
					// dialog's choice goes to ProfileDeleteListener along with the tapped profile.
					DialogFactory.createDialog(R.string.msg_schedule_running,
						new ProfileDeleteListener(this, profile), new int[] { R.string.btn_disable_all_scheduling, R.string.btn_dont_switch,
							R.string.btn_disable_current_scheduling }).show();
				}
			} else
			// scheduling is disbled - just list, selected is 'active profile'
			{
				// just activate new profile
				adapter.clearSelection();
				adapter.setSelected(profile, true);

				// Without scheduling the manual switch time is always reset before the new profile
				// id is stored.
				AppConfig.resetActiveProfileSwitchTime();
				AppConfig.setActiveProfileId(profile.profile._id);
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.menu_generic_entry, menu);

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem)
	{
		// Menu items that carry no adapter position are passed straight to the base class.
		if (menuItem == null || menuItem.getMenuInfo() == null
			|| !(menuItem.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo))
			return super.onContextItemSelected(menuItem);

		AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();

		ProfileListStore profile;
		switch (menuItem.getItemId())
		{
			case R.id.menu_rename:
				// renameProfile
				if (adapter == null)
					break;
				profile = (ProfileListStore) adapter.getItem(mi.position);
				if (profile == null)
					break;

				// The rename dialog is pre-filled with the current name, and ProfileNameListener
				// receives the entered text for this profile.
				DialogFactory.createDialog(R.string.rename_profile, profile.profile.name,
					R.string.add_profile_hint, new ProfileNameListener(this, profile), new int[] { R.string.rename,
						R.string.cancel }).show();

				break;

			case R.id.menu_delete:
				if (adapter == null)
					break;
				profile = (ProfileListStore) adapter.getItem(mi.position);
				if (profile == null)
					break;

				// The active profile cannot be deleted. A profile with actions needs confirmation
				// through DeleteProfileDialogListener, and one without actions is removed at
				// once.
				if (profile.profile._id == AppConfig.getActiveProfileId())
					DialogFactory.createDialog(R.string.error, R.string.confirm_delete_act_profile,
						(DialogInterface.OnClickListener) null, new int[] { R.string.ok }).show();
				else if (profile.getAll().size() > 0)
					DialogFactory.createDialog(R.string.confirm,
						R.string.confirm_delete_profile, new DeleteProfileDialogListener(this, profile), new int[] { R.string.delete,
							R.string.cancel }).show();
				else
				{
					(DataStore.getInstance()).profiles.removeItem(profile);
					if (adapter != null)
						adapter.notifyDataSetChanged();
				}
				break;
		}
		// The base class result is returned even when a case above has handled the item.
		return super.onContextItemSelected(menuItem);
	}

	@Override
	public final void onInput(int code, String text)
	{
		// Only the positive button with non-empty text creates a profile; cancel, or an empty
		// name, leaves the store untouched.
		if (code == DialogInterface.BUTTON_POSITIVE)
		{
			if (!StringUtils.isEmpty((CharSequence) text))
			{
				DataStore dataStore = DataStore.getInstance();

				// create
				ProfileListStore profile = (ProfileListStore) dataStore.profiles.get();
				// The entry returned by the store's get() is named and saved before the list is
				// told to redraw.
				profile.profile.name = text;
				profile.profile.save();

				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		}
		// else - user canceled
	}
}
