/*
 * Shows blocked call and SMS log items in a list, reacts to taps and long presses with actions,
 * and builds the query strings used to delete log items. reload runs LoadLogsTask off the UI
 * thread. Changes reported to RawLogItem observers, other than updates, lead back to a reload
 * posted through App, and dismiss posts a refresh the same way. The long-press menu is shown as a
 * dialog, and its choices, including those of the delete and export submenus it opens, come back
 * to onItemChosen with the pressed item. Observer and activity-listener registrations made in
 * onViewCreated are undone in onDestroyView.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.LogItemType;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.ui.Dismissible;
import fennevio.apps.blacklist.ui.LogActivity;
import fennevio.apps.blacklist.ui.LogGroupActivity;
import fennevio.apps.blacklist.ui.NumberTestActivity;
import fennevio.apps.blacklist.ui.QuickAddActivity;
import fennevio.apps.blacklist.ui.renderers.LogItemRenderer;
import fennevio.apps.blacklist.utils.LazyGroupingCursorCollection;
import fennevio.apps.blacklist.utils.PhoneLogHelper;
import fennevio.apps.blacklist.utils.PhoneUtils;
import fennevio.apps.blacklist.utils.QueryBuilder;

import tiny.lib.misc.App;
import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.MenuItemCallback;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.app.helpers.ExListFragmentBase;
import tiny.lib.misc.utils.ChangeType;
import tiny.lib.misc.utils.Observer;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.misc.utils.ThreadUtils;
import tiny.lib.sorm.CursorBackedList;
import tiny.lib.sorm.DbStorage;

import unnamed.ContentLayout;
import unnamed.ContextHelper;
import unnamed.SimpleMenu;

@ContentLayout("R.layout.log_fragment")
public class LogFragment extends ExListFragmentBase implements MenuItemCallback, Dismissible, Observer
{
	/**
	 * Kept across detach: onAttach reattaches it, and onDestroyView releases it and clears the
	 * field.
	 */
	tiny.lib.sorm.QueryLoader						loader;

	ObjectListAdapter									adapter;

	LogItemRenderer								renderer;

	CursorBackedList						logCursor;

	LazyGroupingCursorCollection			groupedItems;

	private ContextHelper					helper;

	/**
	 * Name of the list whose blocked items are shown, from the list_name argument; null or empty
	 * means no list filter.
	 */
	String										listName;

	@Override
	public final void onItemChosen( final MenuItem item, final Object data)
	{
		final RawLogItem logItem = (RawLogItem) data;

		switch (item.getItemId())
		{
			case R.id.menu_test_number:
				this.startActivity(NumberTestActivity.createIntentWithNumber(logItem.number));
				break;

			case R.id.menu_clear_from_logs:
				// Only this action checks for a missing item.
				if (logItem == null) { return; }

				final ProgressDialog dialog = DialogFactory.createProgressDialog(
						R.string.msg_clearing_logs);

				dialog.show();

				// SaveLogTask receives the dialog, and the work runs off the UI thread while the
				// dialog shows.
				ThreadUtils.runAsync( new SaveLogTask(this, logItem, dialog));

				break;

			case R.id.menu_log_call:
				PhoneUtils.dial(logItem.number);
				break;

			case R.id.menu_log_sms:
				PhoneUtils.composeSms(logItem.number);
				break;

			case R.id.menu_log_copy:
				PhoneUtils.copyToClipboard(logItem.data);
				break;

			case R.id.menu_log_delete:
				// Opens a submenu with the same item as data, so its choice re-enters this method
				// through one of the delete cases below.
				DialogFactory.createMenuDialog(R.menu.menu_log_group_delete, this, logItem).show();
				break;

			case R.id.menu_log_export:
				DialogFactory.createMenuDialog(R.menu.menu_log_group_export, this, logItem).show();
				break;

			case R.id.menu_add:
			{
				this.startActivity(QuickAddActivity.newIntentForNumber(this.getActivity(), logItem.number));

				break;
			}
			case R.id.menu_log_delete_this:
			{
				// Deletes just this row, then reloads the list.
				logItem.delete();
				this.reload();

				break;
			}
			case R.id.menu_log_delete_all:
			{
				this.deleteAll();
				this.reload();

				break;
			}
			case R.id.menu_log_export_this:
			{
				PhoneLogHelper.injectLogItem(logItem);
				this.reload();

				break;
			}
			case R.id.menu_log_export_all:
			{
				final ProgressDialog export = DialogFactory.createProgressDialog(
						R.string.msg_clearing_logs);
				export.show();
				// The reload below is queued at once and may run before DeleteThisLogTask
				// finishes.
				ThreadUtils.runAsync( new DeleteThisLogTask(this, logItem, export));
				this.reload();

				break;
			}
			case R.id.menu_log_delete_all_this:
			{

				// Deletes every row with this item's number under the current list and type
				// filters, using the query from buildLogQuery.
				this.deleteThisLog(logItem);
				this.reload();

				break;
			}
			case R.id.menu_log_export_all_this:
			{
				final ProgressDialog del = DialogFactory.createProgressDialog(
						R.string.msg_clearing_logs);
				del.show();
				ThreadUtils.runAsync( new LogDeleteAllTask(this, logItem, del));
				this.reload();

				break;
			}
		}
	}

	@Override
	public final void onDataChanged( final ChangeType type)
	{
		// Every change kind except Update triggers a reload on the posted task.
		if (type != ChangeType.Update)
		{
			App.post( new ReloadLogsTask(this));
		}
	}

	/**
	 * Builds the selection for the shown list: an optional reasonList test joined by and to a
	 * group of type tests chosen by the log filter flags in AppConfig, where flag 2 keeps calls
	 * and flag 1 keeps SMS. For example, with listName X and flags 3, the group reads type equals
	 * Call or type equals Sms, after the reasonList test.
	 */
	static String buildListQuery( final LogFragment fragment)
	{
		final QueryBuilder query = new QueryBuilder();
		if (!StringUtils.isEmpty(fragment.listName))
		{
			query.addEquals("reasonList", fragment.listName).and().openGroup();
		}

		final int filter = AppConfig.getLogFilterFlags();

		if ((filter & 2) != 0)
		{
			query.addEquals("type", LogItemType.Call.code);
		}
		else
		{
			query.and().addNotEquals("type", LogItemType.Call.code);
		}

		if ((filter & 1) != 0)
		{
			query.or().addEquals("type", LogItemType.Sms.code);
		}
		else
		{
			query.and().addNotEquals("type", LogItemType.Sms.code);
		}

		query.closeGroup();

		return query.build().name;
	}

	/**
	 * Builds the selection for deletions: optional reasonList and number equality tests, each
	 * followed by and, then a group of type tests from the same filter flags. deleteAll passes no
	 * number, so it matches every item of the list, while deleteThisLog adds the item's number.
	 */
	static String buildLogQuery( final String reasonList, final String number)
	{
		final QueryBuilder query = new QueryBuilder();
		if (!StringUtils.isEmpty(reasonList))
		{
			query.addEquals("reasonList", reasonList).and();
		}

		if (!StringUtils.isEmpty(number))
		{
			query.addEquals("number", number).and();
		}

		final int filter = AppConfig.getLogFilterFlags();

		query.openGroup();

		if ((filter & 2) != 0)
		{
			query.or().addEquals("type", LogItemType.Call.code).or();
		}
		else
		{
			query.and().addNotEquals("type", LogItemType.Call.code)
					.and();
		}

		if ((filter & 1) != 0)
		{
			query.addEquals("type", LogItemType.Sms.code)
					.or();
		}
		else
		{
			query.addNotEquals("type", LogItemType.Sms.code)
					.and();
		}

		query.closeGroup();

		return query.build().name;
	}

	@Override
	public void onViewCreated( final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		if (this.helper == null)
		{
			this.helper = new ContextHelper(this.getActivity());
		}

		if (this.renderer == null)
		{
			// The renderer comes from the hosting LogActivity, so this fragment relies on that
			// activity.
			this.renderer = ((LogActivity) this.getActivity()).createRenderer();
		}

		((LogActivity) this.getActivity()).addListener(this);

		this.getListView().setOnCreateContextMenuListener(this);

		// This registration lets onDataChanged react when log items change.
		RawLogItem.addObserver(this);

		// Both branches reload; the list name is set first so that the query filters by it.
		if ((this.getArguments() != null) && (this.getArguments().getString("list_name") != null))
		{
			this.listName = this.getArguments().getString("list_name");
			this.reload();
		}
		else
		{
			this.reload();
		}
	}

	final void reload()
	{
		ThreadUtils.runAsync( new LoadLogsTask(this));
	}

	@Override
	public void onCreateContextMenu( final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		this.getListView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		// The item of the long-pressed row decides which actions appear.
		final RawLogItem logItem = (RawLogItem) this.adapter.getItem(info.position);

		final SimpleMenu contextMenu = new SimpleMenu(this.getActivity(), true);

		this.getActivity().getMenuInflater().inflate(R.menu.menu_log, contextMenu);

		// Call and SMS actions are dropped for numbers that fail validation, and copy is offered
		// only for SMS items because it copies the item's data.
		if (!PhoneUtils.isValidNumber(logItem.number))
		{
			contextMenu.removeItem(R.id.menu_log_call);
			contextMenu.removeItem(R.id.menu_log_sms);
		}

		if (logItem.itemType != LogItemType.Sms)
		{
			contextMenu.removeItem(R.id.menu_log_copy);
		}

		// The menu is shown as a dialog instead of filling the platform context menu, and the
		// choice returns to onItemChosen.
		DialogFactory.createMenuDialog(contextMenu, this, logItem).show();

	}

	@Override
	public final void onListItemClick( final ListView l, final View v, final int position, final long id)
	{
		// Tapping a row opens the group view for that item's groupKey and type code.
		this.getActivity().startActivity(
				LogGroupActivity.createIntent(this.getActivity(),
						((RawLogItem) this.adapter.getItem(position)).groupKey,
						((RawLogItem) this.adapter.getItem(position)).itemType.code));
	}

	@Override
	public void onDestroyView()
	{
		if (this.loader != null)
		{
			this.loader.release();
			this.loader = null;
		}

		RawLogItem.removeObserver(this);

		((LogActivity) this.getActivity()).removeListener(this);

		// Each page gets its own renderer from the activity, recycled together with this view.
		this.renderer.release();

		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onAttach( final Activity activity)
	{
		super.onAttach(activity);
		if (this.loader != null)
		{
			this.loader.reattach();
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	final void deleteAll()
	{
		DbStorage.delete(RawLogItem.class, null,
				buildLogQuery(this.listName, null));
	}

	final void deleteThisLog( final RawLogItem logItem)
	{
		DbStorage.delete(RawLogItem.class, null,
				buildLogQuery(this.listName, logItem.number));
	}

	public final void reloadIfVisible()
	{
		// Posts the refresh only while both the view and the activity exist, so a detached page
		// does nothing.
		if ((this.getView() != null) && (this.getActivity() != null))
		{
			App.post( new RefreshLogsTask(this));
		}
	}

	@Override
	public final void dismiss()
	{
		this.reloadIfVisible();
	}
}
