/*
 * Shows the stored log entries of one group, limited to one type unless the type is -1, and acts
 * on them through menu dialogs. onViewCreated reads "log_type" (default -1) and "group_key" from
 * the arguments and starts a LoadGroupTask off the UI thread, which fills logItems and adapter and
 * posts the reload. A long press builds a filtered menu whose choices return to onItemChosen. That
 * method opens an activity, acts on the number, opens a delete or export submenu, or changes
 * stored entries and reloads the group. RawLogItem change notices and dismiss calls from the
 * activity both lead to refreshList.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.LogItemType;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.ui.Dismissible;
import fennevio.apps.blacklist.ui.LogGroupActivity;
import fennevio.apps.blacklist.ui.NumberTestActivity;
import fennevio.apps.blacklist.ui.QuickAddActivity;
import fennevio.apps.blacklist.ui.renderers.LogItemRenderer;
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
import tiny.lib.misc.utils.ThreadUtils;
import tiny.lib.sorm.CursorBackedList;
import tiny.lib.sorm.DbStorage;

import unnamed.ContentLayout;
import unnamed.ContextHelper;
import unnamed.SimpleMenu;

@ContentLayout("R.layout.log_fragment")
public class LogGroupFragment extends ExListFragmentBase
        implements MenuItemCallback, Dismissible, Observer {

    /**
     * adapter and logItems are replaced by LoadGroupTask on a background thread, and renderer is
     * read there to build the adapter.
     */
    ObjectListAdapter adapter;
    CursorBackedList logItems;
    LogItemRenderer renderer;

    private ContextHelper helper;

    /**
     * These are set from the fragment arguments, and each reload after a menu action reuses them.
     */
    String groupKey;
    int logType;

    @Override
    public final void onItemChosen(MenuItem menuItem, Object data) {
        // data is the entry handed to createMenuDialog, so submenu choices arrive here with the
        // same entry. A null entry ends handling.
        RawLogItem logItem = (RawLogItem) data;
        if (logItem == null)
            return;

        switch (menuItem.getItemId()) {
            case R.id.menu_add:
                startActivity(QuickAddActivity.newIntentForNumber(getActivity(), logItem.number));
                return;

            case R.id.menu_test_number:
                startActivity(NumberTestActivity.createIntentWithNumber(logItem.number));
                return;

            case R.id.menu_log_call:
                PhoneUtils.dial(logItem.number);
                return;

            case R.id.menu_log_sms:
                PhoneUtils.composeSms(logItem.number);
                return;

            case R.id.menu_log_copy:
                PhoneUtils.copyToClipboard(logItem.data);
                return;

            // The delete and export items open a second menu dialog with this fragment as
            // callback. The chosen sub-item therefore comes back through this same switch.
            case R.id.menu_log_delete: {
                final int menuId = R.menu.menu_log_delete;
                DialogFactory.createMenuDialog(menuId, this, logItem).show();
            }
            return;

            case R.id.menu_log_export: {
                final int menuId = R.menu.menu_log_export;
                DialogFactory.createMenuDialog(menuId, this, logItem).show();
            }
            return;

            // Only this row is deleted, and then the group is queried again in the background.
            case R.id.menu_log_delete_this:
                logItem.delete();
                loadGroup(logType, groupKey);
                return;

            // deleteGroupItems matches on the entry's own type, not on logType. For example, a
            // group viewed with logType -1 that holds calls and SMS loses only the rows whose type
            // equals that of the pressed entry.
            case R.id.menu_log_delete_all:
                deleteGroupItems(logItem);
                loadGroup(logType, groupKey);
                return;

            case R.id.menu_log_export_this:
                PhoneLogHelper.injectLogItem(logItem);
                loadGroup(logType, groupKey);
                return;

            // The progress dialog is shown and ClearGroupLogsTask runs in the background.
            // loadGroup is queued right away and does not wait for that task.
            case R.id.menu_log_export_all: {
                ProgressDialog dialog = DialogFactory.createProgressDialog(R.string.msg_clearing_logs);
                dialog.show();
                ClearGroupLogsTask task = new ClearGroupLogsTask(this, logItem, dialog);
                ThreadUtils.runAsync(task);
                loadGroup(logType, groupKey);
                return;
            }
        }
    }

    @Override
    public final void onDataChanged(ChangeType status) {
        // Every ChangeType except Update refreshes the list.
        if (status != ChangeType.Update)
            refreshList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // helper and renderer are created once and kept when the view is recreated. The renderer
        // comes from the host, so the host must be a LogGroupActivity or the cast fails.
        if (helper == null)
            helper = new ContextHelper(getActivity());

        if (renderer == null)
            renderer = ((LogGroupActivity) getActivity()).createRenderer();

        ((LogGroupActivity) getActivity()).addListener(this);
        getListView().setOnCreateContextMenuListener(this);

        // This registration and the activity listener are paired with removals in onDestroyView.
        RawLogItem.addObserver(this);

        // Without arguments, nothing is loaded and the list stays empty.
        if (getArguments() != null && getActivity() != null) {
            logType = getArguments().getInt("log_type", -1);
            groupKey = getArguments().getString("group_key");
            loadGroup(logType, groupKey);
        }
    }

    /**
     * Undoes the registrations of onViewCreated, which makes them again for a new view.
     */
    @Override
    public void onDestroyView() {
        RawLogItem.removeObserver(this);
        ((LogGroupActivity) getActivity()).removeListener(this);
        super.onDestroyView();
    }

    final void loadGroup(int logType, String groupKey) {
        ThreadUtils.runAsync(new LoadGroupTask(this, logType, groupKey));
    }

    public final void refreshList() {
        // Nothing is done without a view or an activity. Otherwise ReloadGroupTask is posted to
        // the UI thread.
        if (getView() == null || getActivity() == null)
            return;

        App.runOnUiThread(new ReloadGroupTask(this));
    }

    @Override
    public final void dismiss() {
        refreshList();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        final ListView list = getListView();
        list.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // adapter must already be set by LoadGroupTask, and the position indexes into its
        // cursor-backed list.
        RawLogItem logItem = (RawLogItem) adapter.getItem(info.position);

        SimpleMenu m = new SimpleMenu(getActivity(), true);
        getActivity().getMenuInflater().inflate(R.menu.menu_log, m);
        // Call and SMS are dropped when PhoneUtils does not accept the number as valid.
        if (!PhoneUtils.isValidNumber(logItem.number)) {
            m.removeItem(R.id.menu_log_call);
            m.removeItem(R.id.menu_log_sms);
        }
        // Copy puts logItem.data on the clipboard, and it is offered only for Sms entries.
        if (logItem.itemType != LogItemType.Sms)
            m.removeItem(R.id.menu_log_copy);
        // Clearing from the phone's logs is LogFragment's; a group has no handler for it.
        m.removeItem(R.id.menu_clear_from_logs);

        DialogFactory.createMenuDialog(m, this, logItem).show();
    }

    /**
     * Deletes from the database every row with this fragment's groupKey and the given entry's type
     * code.
     */
    final void deleteGroupItems(RawLogItem logItem) {
        String groupBy = groupQuery(groupKey, logItem.itemType.code);
        DbStorage.delete(RawLogItem.class, null, groupBy);
    }

    /**
     * Builds a where clause that requires both the groupKey and the type code to be equal, and
     * returns the built clause's name.
     */
    static String groupQuery(String groupKey, int type) {
        QueryBuilder q = new QueryBuilder();
        q.addEquals("groupKey", groupKey).and().addEquals("type", type);
        return q.build().name;
    }

}
