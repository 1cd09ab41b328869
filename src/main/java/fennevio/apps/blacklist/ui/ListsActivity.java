/*
 * Shows all entry lists and lets the user open, export, clear from logs, delete, rename or add
 * them. When started with a positive "profile_id" extra it becomes a picker that returns the
 * chosen list's id to the caller. run() builds the adapter off the UI thread, then posts a
 * subtitle update to the UI thread. In picking mode the adapter holds only lists not yet attached
 * to the selected profile, otherwise every list. Creating or deleting a list reruns run() to
 * reload the rows.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.AppConfig;
import tiny.lib.misc.app.DialogFactory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.ui.base.BaseListActivity;
import fennevio.apps.blacklist.ui.base.EntryButtonListener;

import java.util.Arrays;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.AbstractReadOnlyList;
import tiny.lib.ui.widget.TooltipAlign;
import tiny.lib.ui.widget.TooltipPosition;
import tiny.lib.ui.widget.TooltipView;

@unnamed.ContentLayout("R.layout.generic_list_activity")
public class ListsActivity extends BaseListActivity implements EntryButtonListener, Runnable, tiny.lib.misc.app.InputCallback
{
	/**
	 * Built in setup() with a flag that is true in picking mode, and released in onStop().
	 */
	private fennevio.apps.blacklist.ui.renderers.ListInfoRenderer	listRenderer;

	@unnamed.InjectView("R.id.tooltip_popup_view")
	TooltipView tooltipView;

	/**
	 * Replaced on every run() and null until the first background load assigns it, which is why
	 * the handlers below check it before use.
	 */
	tiny.lib.misc.app.ObjectListAdapter		adapter;
	/**
	 * Set only in picking mode; run(), onListItemClick() and getHelpUri() branch on whether it is
	 * null.
	 */
	unnamed.ProfileListStore	selectedProfile;

	// ===============================================================================================================

	@Override
	public final void onEntryButtonClick(final View v, final Object entryData)
	{
		// entryData is the object the renderer bound to the tapped button, here the row's list.
		final unnamed.EntryStore listInfo = (unnamed.EntryStore) entryData;

		switch (v.getId())
		{
			case R.id.btn_advanced1:
			{
				// Request code 65281 is shared with the plain-mode row click in onListItemClick(),
				// so both open the same entries screen.
				startActivityForResult(EntriesListActivity.createIntent(this, listInfo.entryList._id, -1), 65281);
				break;
			}

			case R.id.btn_advanced2:
			{
				// A chain id of zero or below means no action chain is attached to the list yet.
				int cid = listInfo.entryList.actionChainId;

				if (cid <= 0)
				{
					// no attached chain, create a new one
					final tiny.lib.sorm.Session session = tiny.lib.sorm.DatabaseManager.getWritableSession();
					// The chain's id is stored on the list and saved in the same writable session,
					// so the editor below always receives an attached chain id.
					final unnamed.ActionChain chain = (unnamed.ActionChain) unnamed.DataStore.getInstance().actionChainStore.load(session);

					listInfo.entryList.actionChainId = chain.chain._id; // attach to list
					listInfo.entryList.save(session);

					cid = chain.chain._id;
				}

				// Opens the chain editor for this list and chain with request code 65282.
				startActivityForResult(ActionsChainActivity.createIntent(-1, listInfo.entryList._id, cid, null), 65282);
				break;
			}
		}
	}

	/**
	 * Gets the button pressed in the delete confirmation, and any button but the positive one
	 * leaves the list untouched. On confirm, a ListNameUpdateTask runs in the background, the list
	 * is removed from the store and the activity itself runs again to reload the adapter.
	 */
	static void onDeleteConfirmed(final ListsActivity activity, final int which, final unnamed.EntryStore listInfo)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			final String name = listInfo.entryList.name;
			tiny.lib.misc.utils.ThreadUtils.runAsync(new ListNameUpdateTask(activity, listInfo));
			unnamed.DataStore.getInstance().lists.removeItem(listInfo);
			tiny.lib.misc.utils.ThreadUtils.runAsync(activity);
		}
	}

	/**
	 * String.valueOf turns a null name into the text "null", so a null argument matches only rows
	 * holding that text.
	 */
	static void clearListFromLogs(final String reasonList)
	{
		// quotes are doubled so that the value stays a single SQL literal
		tiny.lib.sorm.DatabaseManager.getWritableSession()
				.execSQL("UPDATE " + tiny.lib.sorm.DbStorage.tableName(RawLogItem.class)
						+ " set reasonList = '' where reasonList = '" + String.valueOf(reasonList).replace("'", "''") + "'");
	}

	/**
	 * A profile id above zero makes setup() switch to picking mode, while 0 or less opens the
	 * plain list manager.
	 */
	public static Intent createIntent(final Context context, final int profileId)
	{
		final Intent i = new Intent(context, App.resolveClass(ListsActivity.class));
		i.putExtra("profile_id", profileId);
		return i;
	}

	// ===============================================================================================================

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		// The super call must come first so the injected tooltipView and the action bar exist
		// before they are used below.
		super.onCreate(savedInstanceState);

		// setup action bar
		{
			getActionBarView().setMenu(R.menu.menu_default);
			getActionBarView().setTitle(R.string.lists);
		}

		if (AppConfig.isShowListsTutorial())
		{
			// The tutorial tooltip is anchored to its own view.
			tooltipView.show(R.string.tooltip_lists_activity, tooltipView, TooltipPosition.DownFloating, TooltipAlign.Top);
		}

		// setup() must run before the background load, because run() reads selectedProfile and
		// listRenderer.
		setup();

		tiny.lib.misc.utils.ThreadUtils.runAsync(this);
	}

	// ===============================================================================================================

	private void setup()
	{
		// A missing extra yields 0, which keeps the screen out of picking mode.
		final int profileId = getExtraInt("profile_id", 0);

		if (profileId > 0)
		{
			selectedProfile = (unnamed.ProfileListStore) unnamed.DataStore.getInstance().profiles.getById(profileId);
			getActionBarView().setTitle(R.string.select_list);
		}

		listRenderer = new fennevio.apps.blacklist.ui.renderers.ListInfoRenderer(selectedProfile != null);
		listRenderer.setListener(this);

		// The result stays canceled unless a row is picked in onListItemClick(), so leaving with
		// back reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);

		// setup list view for context menu
		{
			// Registers this activity as the list's context menu listener so long presses reach
			// onCreateContextMenu().
			getListView().setOnCreateContextMenuListener(this);
		}
	}

	// ===============================================================================================================

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo)
	{
		final MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.menu_lists, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	// ===============================================================================================================

	@Override
	public boolean onContextItemSelected(final MenuItem item)
	{
		// Items without menu info did not come from a list row and are passed straight to the
		// superclass.
		if ((item == null) || (item.getMenuInfo() == null))
		{
			return super.onContextItemSelected(item);
		}

		if (item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo)
		{
			final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

			switch (item.getItemId())
			{
				case R.id.menu_export_to_file:
				{
					// get item selected context
					if (adapter.getItem(info.position) != null)
					{
						final unnamed.EntryStore listInfo = (unnamed.EntryStore) adapter.getItem(info.position);

						// The suggested path is external storage plus "/documents/call_master/",
						// the list name and ".fpf". The user can edit it in the dialog before
						// ExportInputListener receives it.
						final String path = Environment.getExternalStorageDirectory() + "/documents/call_master/" + listInfo.entryList.name + ".fpf";

						DialogFactory.createHintInputDialog(getString(R.string.export_list), getString(R.string.msg_export_list), path, null, true,
								new ExportInputListener(this, listInfo), new int[] { R.string.export, R.string.cancel }).show();
					}
					break;
				}

				case R.id.menu_clear_from_logs:
				{
					if (adapter.getItem(info.position) != null)
					{
						final unnamed.EntryStore listInfo = (unnamed.EntryStore) adapter.getItem(info.position);

						if (listInfo != null)
						{
							// The progress dialog is shown here and handed to PushToLogsRunnable,
							// which runs in the background.
							final ProgressDialog pd = DialogFactory.createProgressDialog(R.string.msg_clearing_logs);
							pd.show();

							tiny.lib.misc.utils.ThreadUtils.runAsync(new PushToLogsRunnable(this, listInfo, pd));
						}
					}
					break;
				}

				case R.id.menu_delete:
				{
					if (adapter != null)
					{
						final unnamed.EntryStore listInfo = (unnamed.EntryStore) adapter.getItem(info.position);

						if (listInfo != null)
						{
							// A list attached to at least one profile is removed only through the
							// confirmation dialog and its ListOptionClickListener.
							if (listInfo.getProfiles(tiny.lib.sorm.DatabaseManager.getSession()).size() > 0)
							{
								DialogFactory.createDialog(R.string.confirm, R.string.confirm_delete_list, new ListOptionClickListener(this, listInfo),
										new int[] { R.string.delete, R.string.cancel }).show();
							}
							else
							{
								if (listInfo.getProfiles(tiny.lib.sorm.DatabaseManager.getSession()).size() > 0)
								{
									DialogFactory.createDialog(R.string.confirm, R.string.confirm_delete_list_in_profiles, new ListOptionClickListener(this, listInfo),
											new int[] { R.string.delete, R.string.cancel }).show();
								}
								else
								{
									// A list attached to no profile is removed at once and the
									// adapter is rebuilt in the background.
									unnamed.DataStore.getInstance().lists.removeItem(listInfo);
									tiny.lib.misc.utils.ThreadUtils.runAsync(this);
								}
							}
						}
					}
					break;
				}

				case R.id.menu_rename:
				{
					// get item selected context
					if (adapter != null)
					{
						final unnamed.EntryStore listInfo = (unnamed.EntryStore) adapter.getItem(info.position);

						if (listInfo != null)
						{
							// The rename dialog is prefilled with the current name, and the typed
							// text goes to ListNameInputCallback.
							DialogFactory.createDialog(R.string.rename_list, listInfo.entryList.name, R.string.add_list_hint, new ListNameInputCallback(this, listInfo),
									new int[] { R.string.rename, R.string.cancel }).show();
						}
					}
					break;
				}
			}
		}

		// Reached for handled items as well, so the superclass always sees the selection.
		return super.onContextItemSelected(item);
	}

	// ===============================================================================================================

	@Override
	protected void onStop()
	{
		// Releases the renderer before the superclass stops the activity.
		listRenderer.release();
		super.onStop();
	}

	// ===============================================================================================================

	@Override
	public final Uri getHelpUri()
	{
		final Uri helpUri = super.getHelpUri();

		if (selectedProfile != null)
		{
			// In picking mode "_select" is appended to the base help address, for example a base
			// ending in "lists" becomes "lists_select".
			return Uri.parse(helpUri.toString() + "_select");
		}

		return helpUri;
	}

	// ===============================================================================================================

	@Override
	public final void onActionClick(final MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.btn_add:
			{
				// This activity is the dialog's input callback, so the typed name arrives in
				// onInput().
				DialogFactory.createDialog(R.string.add_list, R.string.add_list_hint, this, new int[] { R.string.add, R.string.cancel }).show();
				break;
			}

			default:
			{
				super.onActionClick(item);
			}
		}
	}

	// =============================================================================================================

	@Override
	protected void onResume()
	{
		super.onResume();

		// refresh views
		if (adapter != null)
		{
			((fennevio.apps.blacklist.ui.renderers.ListInfoRenderer) adapter.getRenderer()).refresh();
			// The renderer is refreshed before the adapter is notified, so rows redraw with
			// current data after returning from a child screen.
			adapter.notifyDataSetChanged();
		}
	}

	// =============================================================================================================
	//                                                   Background load
	// =============================================================================================================

	@Override
	public void run()
	{
		// Runs on a background thread through ThreadUtils.runAsync(), so only the adapter is built
		// here and the view update is posted to the UI thread.
		final AbstractReadOnlyList listInfoList = unnamed.DataStore.getInstance().lists.getAll();

		if (selectedProfile != null)
		{
			// get the list ids that are already attached to the profile
			final AbstractReadOnlyList attachedListInfo = selectedProfile.getAll();
			int i = 0;

			// Collects the ids of the lists attached to the profile into an array.
			final int arr[] = new int[attachedListInfo.size()];

			for (final Object elem : attachedListInfo)
			{
				arr[i++] = ((unnamed.ProfileListEntry) elem).item.listId;
			}

			// Sorting is required because binarySearch below gives no reliable answer on an
			// unsorted array.
			Arrays.sort(arr);

			// The picking adapter starts with no items, and each unattached list is added to it on
			// the UI thread by AddListRunnable.
			adapter = new tiny.lib.misc.app.ObjectListAdapter(this, null, 2, listRenderer);

			for (final unnamed.EntryStore listInfo : (Iterable<unnamed.EntryStore>) listInfoList)
			{
				// A negative result means the id is not attached. For example, with attached ids
				// {3, 7}, list 5 gives -2 and is shown, while list 7 gives 1 and is skipped.
				if (Arrays.binarySearch(arr, listInfo.entryList._id) < 0)
				{
					// add item to adapter
					App.post(new AddListRunnable(this, listInfo));
				}
			}
		}
		else
		{
			// In plain mode the adapter is backed directly by the full list of lists.
			adapter = new tiny.lib.misc.app.ObjectListAdapter(this, listInfoList, 1, listRenderer);
		}

		// Posted only after the adapter is assigned, so the subtitle updater sees the new adapter.
		runOnUiThread(new ListsSubtitleUpdater(this));
	}

	// =============================================================================================================
	//                                                     CALLBACKS
	// =============================================================================================================

	@Override
	public final void onInput(final int which, final String input)
	{
		// Only the positive button creates a list, and cancel does nothing.
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			// A new list is created under the name given.
			final unnamed.EntryStore listInfo = (unnamed.EntryStore) unnamed.DataStore.getInstance().lists.get();

			// The name is saved before the reload, so run() reads the new list with its name.
			listInfo.entryList.name = input;
			listInfo.entryList.save();

			// refresh views
			if (adapter != null)
			{
				// The reload runs only once an adapter exists, that is after the first background
				// load.
				tiny.lib.misc.utils.ThreadUtils.runAsync(this);
			}
		}
	}

	// =============================================================================================================

	@Override
	protected void onListItemClick(final ListView l, final View v, final int position, final long id)
	{
		if (selectedProfile != null)
		{
			// get item selected context
			if (adapter != null)
			{
				// In picking mode the row's list id is returned as "list_id" with RESULT_OK and
				// the screen closes.
				final unnamed.EntryStore listInfo = (unnamed.EntryStore) adapter.getItem(position);
				final Intent intentData = new Intent();

				intentData.putExtra("list_id", listInfo.entryList._id);
				setResult(RESULT_OK, intentData);
				finish();
			}
		}
		else
		{
			// get item selected context
			if (adapter != null)
			{
				final unnamed.EntryStore listInfo = (unnamed.EntryStore) adapter.getItem(position);
				// Outside picking mode a row tap opens that list's entries, as the first entry
				// button does.
				startActivityForResult(EntriesListActivity.createIntent(this, listInfo.entryList._id, -1), 65281);
			}
		}
	}

}
