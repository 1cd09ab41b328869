/*
 * Lists the phone's own call and SMS logs, merged and sorted, and offers actions for each entry.
 * onViewCreated registers with the LogActivity and starts UpdateSystemLogTask off the UI thread.
 * loadLogs builds the list and adapter on the calling thread and posts SystemLogAdapterTask to
 * attach the adapter. A long press builds a menu filtered for the entry, and onItemChosen opens an
 * activity, dials, composes, copies, or starts ClearFromLogsTask for the number.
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
import fennevio.apps.blacklist.ui.Dismissible;
import fennevio.apps.blacklist.ui.LogActivity;
import fennevio.apps.blacklist.ui.NumberTestActivity;
import fennevio.apps.blacklist.ui.QuickAddActivity;
import fennevio.apps.blacklist.ui.renderers.PhoneLogRenderer;
import fennevio.apps.blacklist.utils.Comparators;
import fennevio.apps.blacklist.utils.LogEntry;
import fennevio.apps.blacklist.utils.PhoneLogHelper;
import fennevio.apps.blacklist.utils.PhoneUtils;
import fennevio.apps.blacklist.utils.SmsLogEntry;

import java.util.ArrayList;
import java.util.Collections;

import tiny.lib.misc.App;
import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.MenuItemCallback;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.app.helpers.ExListFragmentBase;
import tiny.lib.misc.utils.ThreadUtils;

import unnamed.ContentLayout;
import unnamed.Logger;
import unnamed.SimpleMenu;

@ContentLayout("R.layout.log_fragment")
public class SystemLogFragment extends ExListFragmentBase
        implements MenuItemCallback, Dismissible {

    /**
     * Null until a first load builds it, and dismiss checks it. It is written on the loading
     * thread and read on the UI thread.
     */
    ObjectListAdapter adapter;

    /**
     * Created on the first load and released in onDestroyView.
     */
    private PhoneLogRenderer renderer;

    @Override
    public final void onItemChosen(MenuItem menuItem, Object data) {
        // data is the LogEntry handed to createMenuDialog in onCreateContextMenu.
        LogEntry logItem = (LogEntry) data;
        if (logItem == null)
            return;

        switch (menuItem.getItemId()) {
            case R.id.menu_test_number:
                startActivity(NumberTestActivity.createIntentWithNumber(logItem.number));
                return;

            case R.id.menu_add:
                startActivity(QuickAddActivity.newIntentForNumber(getActivity(), logItem.number));
                return;

            // The progress dialog stays up while ClearFromLogsTask works in the background, and
            // the task receives the dialog along with the entry.
            case R.id.menu_clear_from_logs:
                if (logItem != null) {
                    ProgressDialog dialog = DialogFactory.createProgressDialog(R.string.msg_clearing_logs);
                    dialog.show();
                    ClearFromLogsTask job = new ClearFromLogsTask(this, logItem, dialog);
                    ThreadUtils.runAsync(job);
                }
                return;

            case R.id.menu_log_call:
                PhoneUtils.dial(logItem.number);
                return;

            case R.id.menu_log_sms:
                PhoneUtils.composeSms(logItem.number);
                return;

            // Copy puts the message text on the clipboard; the menu offers it only for SMS
            // entries.
            case R.id.menu_log_copy:
                // The cast holds only because onCreateContextMenu removes copy for any entry that
                // is not an SmsLogEntry.
                PhoneUtils.copyToClipboard(((SmsLogEntry) logItem).body);
                return;

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((LogActivity) getActivity()).addListener(this);
        getListView().setOnCreateContextMenuListener(this);
        ThreadUtils.runAsync(new UpdateSystemLogTask(this));
    }

    /**
     * count is read as bit flags: 0x02 loads the call log and 0x01 loads the SMS log. For example,
     * 3 loads both, 2 loads only calls, and 0 gives an empty list. Nothing is built while the
     * fragment is detached.
     */
    final void loadLogs(int count) {
        try {
            if (getActivity() == null || getView() == null)
                return;

            if (renderer == null)
                renderer = new PhoneLogRenderer();

            ArrayList logItems = new ArrayList();
            if ((count & 0x02) != 0)
                PhoneLogHelper.loadCallLog(logItems);
            if ((count & 0x01) != 0)
                PhoneLogHelper.loadSmsLog(logItems);
            // Both logs share one list, so sorting with Comparators.defaultComparator interleaves
            // calls and messages.
            Collections.sort(logItems, Comparators.defaultComparator);

            // The adapter is built on the calling thread, and only setListAdapter is posted to the
            // UI thread.
            adapter = new ObjectListAdapter(getActivity(), logItems, 1, renderer);
            App.runOnUiThread(new SystemLogAdapterTask(this));

        } catch (Exception e) {
            // On any exception, the previous adapter is kept and the error is logged.
            Logger.error("SystemLog.initLog()", e);
        }
    }

    /**
     * Reloads in the background only once a first load has built an adapter, using the flags
     * stored in AppConfig.
     */
    @Override
    public final void dismiss() {
        if (adapter != null)
            ThreadUtils.runAsync(new UpdateSystemLogTask(this));
    }

    /**
     * The renderer's resources are released along with the view, and the activity stops
     * dismissing this fragment until a new view registers it again.
     */
    @Override
    public void onDestroyView() {
        ((LogActivity) getActivity()).removeListener(this);
        super.onDestroyView();
        if (renderer != null)
            renderer.release();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        super.onCreateContextMenu(menu, v, menuInfo);
        final ListView list = getListView();
        list.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // adapter must already be set, since a long press indexes into it by position.
        LogEntry logItem = (LogEntry) adapter.getItem(info.position);

        SimpleMenu m = new SimpleMenu(getActivity(), true);
        getActivity().getMenuInflater().inflate(R.menu.menu_system_logs, m);
        // Call and SMS are dropped when PhoneUtils does not accept the number as valid. The menu
        // is shown as a dialog whose choices return to onItemChosen.
        if (!PhoneUtils.isValidNumber(logItem.number)) {
            m.removeItem(R.id.menu_log_call);
            m.removeItem(R.id.menu_log_sms);
        }
        if (!(logItem instanceof SmsLogEntry))
            m.removeItem(R.id.menu_log_copy);

        DialogFactory.createMenuDialog(m, this, logItem).show();
    }

}
