package fennevio.apps.blacklist.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fennevio.apps.blacklist.AppSettings;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.LogActivity;
import fennevio.apps.blacklist.ui.MenuItemChosenListener;
import fennevio.apps.blacklist.ui.NumberTestActivity;
import fennevio.apps.blacklist.ui.QuickAddActivity;
import fennevio.apps.blacklist.ui.base.DialogFactory;
import fennevio.apps.blacklist.ui.renderers.SystemLogRenderer;
import fennevio.apps.blacklist.utils.LogComparators;
import fennevio.apps.blacklist.utils.LogUtils;
import fennevio.apps.blacklist.utils.PhoneUtils;
import fennevio.apps.blacklist.utils.SmsLogEntry;
import fennevio.apps.blacklist.utils.SystemLogEntry;

import java.util.ArrayList;
import java.util.Collections;

import tiny.lib.misc.UiThread;
import tiny.lib.misc.app.DismissListener;
import tiny.lib.misc.app.ExListFragment;
import tiny.lib.misc.app.RendererAdapter;
import tiny.lib.misc.utils.BackgroundRunner;

import unnamed.Layout;
import unnamed.Logger;
import unnamed.SimpleMenu;

/**
 * Lists the phone's own call and SMS logs, merged into one sorted list, with a dialog of actions
 * per entry.
 */
@Layout("R.layout.log_fragment")
public class SystemLogFragment extends ExListFragment
        implements MenuItemChosenListener, DismissListener {

    RendererAdapter adapter;

    private SystemLogRenderer renderer;

    @Override
    public final void onItemChosen(MenuItem menuItem, Object data) {
        SystemLogEntry logItem = (SystemLogEntry) data;
        if (logItem == null)
            return;

        switch (menuItem.getItemId()) {
            case R.id.menu_test_number:
                startActivity(NumberTestActivity.createIntentWithNumber(logItem.number));
                return;

            case R.id.menu_add:
                startActivity(QuickAddActivity.newIntentForNumber(getActivity(), logItem.number));
                return;

            // Removal runs in the background while the progress dialog is shown; the task posts
            // its completion back to the UI thread.
            case R.id.menu_clear_from_logs:
                if (logItem != null) {
                    ProgressDialog dialog = DialogFactory.createProgressDialog(R.string.msg_clearing_logs);
                    dialog.show();
                    ClearFromLogsTask job = new ClearFromLogsTask(this, logItem, dialog);
                    BackgroundRunner.runInBackground(job);
                }
                return;

            case R.id.menu_log_call:
                PhoneUtils.dial(logItem.number);
                return;

            case R.id.menu_log_sms:
                PhoneUtils.sendSms(logItem.number);
                return;

            // Here copy puts the number itself on the clipboard, and the menu offers it only for
            // SMS entries.
            case R.id.menu_log_copy:
                PhoneUtils.copyText(logItem.number);
                return;

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((LogActivity) getActivity()).addListener(this);
        getListView().setOnCreateContextMenuListener(this);
        // The first load is left to UpdateSystemLogTask on a background thread.
        BackgroundRunner.runInBackground(new UpdateSystemLogTask(this));
    }

    /**
     * count is a flag set: 0x02 adds the call log and 0x01 the SMS log. For example, 3 loads both,
     * 1 only SMS, and 0 gives an empty list. Errors are logged and the previous adapter stays.
     */
    private void loadLogs(int count) {
        try {
            if (getActivity() == null || getView() == null)
                return;

            if (renderer == null)
                renderer = new SystemLogRenderer();

            ArrayList logItems = new ArrayList();
            if ((count & 0x02) != 0)
                LogUtils.loadCallLog(logItems);
            if ((count & 0x01) != 0)
                LogUtils.loadSmsLog(logItems);
            // Sorting after both loads merges calls and messages into a single order.
            Collections.sort(logItems, LogComparators.COMPARATOR);

            adapter = new RendererAdapter(getActivity(), logItems, 1, renderer);
            UiThread.runOnUiThread(new SystemLogAdapterTask(this));

        } catch (Exception e) {
            Logger.error("SystemLog.initLog()", e);
        }
    }

    /**
     * Reloads only once a first load has built an adapter, using the flags stored in AppSettings.
     */
    @Override
    public final void dismiss() {
        if (adapter != null)
            loadLogs(AppSettings.getLogFlags());
    }

    /**
     * The renderer's resources are released along with the view.
     */
    @Override
    public void onDestroyView() {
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
        SystemLogEntry logItem = (SystemLogEntry) adapter.getItem(info.position);

        SimpleMenu m = new SimpleMenu(getActivity(), true);
        getActivity().getMenuInflater().inflate(R.menu.menu_system_logs, m);
        if (!PhoneUtils.isCallable(logItem.number)) {
            m.removeItem(R.id.menu_log_call);
            m.removeItem(R.id.menu_log_sms);
        }
        // Copy is kept only for SMS entries; call and SMS above need a number PhoneUtils calls
        // callable.
        if (!(logItem instanceof SmsLogEntry))
            m.removeItem(R.id.menu_log_copy);

        DialogFactory.createActionDialog(m, this, logItem).show();
    }

}
