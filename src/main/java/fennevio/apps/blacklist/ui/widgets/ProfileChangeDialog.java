/*
 * Shows a list-style dialog, opened from the home screen widget, for switching the active profile
 * or running quick actions. onCreate adds seven fixed header rows: spacers, a service on/off row,
 * a row with logs and app buttons, and a sweep-logs row. It then loads the profiles on a
 * background thread through run(), which posts an AdapterSetupTask so the adapter is attached on
 * the UI thread. onListItemClick splits clicks by header count. A header click sends a command to
 * the PhoneManager service. A profile click changes the active profile, or first asks through
 * ScheduleConflictListener when a running schedule would be overridden.
 */
package fennevio.apps.blacklist.ui.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.BaseListActivity;
import fennevio.apps.blacklist.ui.base.ViewHolders;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.utils.AbstractReadOnlyList;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.utils.ThreadUtils;

import unnamed.ContentLayout;
import unnamed.DataStore;
import unnamed.ProfileListStore;
import unnamed.ScheduleEntry;
import unnamed.Schedules;

@ContentLayout("R.layout.generic_list_dialog")
public class ProfileChangeDialog extends BaseListActivity
    implements Runnable
{

    /**
     * Assigned only in run() on the background thread and attached to the list later on the UI
     * thread, so it stays null until that run has finished.
     */
    ObjectListAdapter adapter;
    private ProfileRenderer renderer;

    /**
     * NEW_TASK is required because the widget receiver starts this from a non-activity context.
     */
    public static Intent createIntent()
    {
        Intent intent = IntentUtils.intentFor(ProfileChangeDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK only takes effect together with NEW_TASK; it clears the task this activity
        // would join, so each widget tap opens a fresh dialog.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected final boolean hasHomeButton()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Must be created before runAsync below, because run() passes this renderer into the
        // adapter it builds.
        renderer = new ProfileRenderer((byte)0);
        getListView().addHeaderView(createSpacer(), null, false);
        // The label shows the service state only as it was at creation; clicking this row flips
        // the state and closes the dialog, so the label is not left out of date.
        getListView().addHeaderView(createTextHeader(fennevio.apps.blacklist.AppConfig.isServiceEnabled() ? R.string.disable_service : R.string.enable_service));
        getListView().addHeaderView(createSpacer(), null, false);
        ListView listview = getListView();
        // Inflated with the list as parent but not attached, so the list's layout params apply;
        // its two buttons get their own listeners, separate from onListItemClick.
        View view = getLayoutInflater().inflate(R.layout.double_list_entry, getListView(), false);
        view.findViewById(R.id.btn_open_logs).setOnClickListener(new OpenLogsListener(this));
        view.findViewById(R.id.btn_open_app).setOnClickListener(new OpenMainListener(this));
        listview.addHeaderView(view);
        getListView().addHeaderView(createSpacer(), null, false);
        getListView().addHeaderView(createTextHeader(R.string.sweep_logs));
        getListView().addHeaderView(createSpacer(), null, false);
        fennevio.apps.blacklist.AppConfig.applyTheme(this);
        // The profile rows are loaded in the background by run().
        ThreadUtils.runAsync(this);
    }

    private View createSpacer()
    {
        return getLayoutInflater().inflate(R.layout.generic_pref_header, null, false);
    }

    private View createTextHeader(int i)
    {
        ViewHolders.GenericEntryViewHolder holder = new ViewHolders.GenericEntryViewHolder(this, null);
        holder.setTextRes(i);
        return holder.rootView;
    }

    @Override
    public void run()
    {
        AbstractReadOnlyList profiles = DataStore.getInstance().profiles.getAll();
        // indexOf gives -1 when the active profile is not among the loaded ones, and that value is
        // handed unchanged to AdapterSetupTask.
        int i = profiles.indexOf(fennevio.apps.blacklist.AppConfig.getActiveProfile());
        adapter = new ObjectListAdapter(this, profiles, 2, renderer);
        // Views may only be touched on the UI thread, so attaching the adapter and selecting the
        // row are handed over instead of being done here.
        runOnUiThread(new AdapterSetupTask(this, i));
    }

    @Override
    protected void onListItemClick(ListView listview, View view, int position, long l)
    {
        // Positions 0 to 6 are the seven headers; spacers were added as not selectable, and every
        // other header click, the button row at 3 included, closes the dialog after its action.
        if(position < getListView().getHeaderViewsCount())
        {
            // header rows: 1 toggles the service, 5 sweeps the logs
            if(position == 1)
            {
                boolean flag;
                if(!fennevio.apps.blacklist.AppConfig.isServiceEnabled())
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                fennevio.apps.blacklist.AppConfig.setServiceEnabled(flag);
                startService(PhoneManager.createIntent("config_changed"));
            } else
            if(position == 5)
            {
                startService(PhoneManager.createIntent("ACTION_SWEEP_LOGS"));
            }
            finish();
        } else
        {
            // Profile rows follow the headers, so with seven headers a click at position 8 maps to
            // adapter index 1.
            int index = position - getListView().getHeaderViewsCount();
            final ProfileListStore item = (ProfileListStore)adapter.getItem(index);
            // A null item does nothing, and the dialog stays open.
            if(item != null)
            {
                // A schedule can only clash with the choice while scheduling and the service are
                // both on; otherwise the switch time is reset and the profile applies at once.
                if(fennevio.apps.blacklist.AppConfig.isSchedulesEnabled() && fennevio.apps.blacklist.AppConfig.isServiceEnabled())
                {
                    ScheduleEntry schedule = DataStore.getInstance().schedules.getCurrentSchedule(System.currentTimeMillis());
                    boolean flag1 = Schedules.isInactiveNow(schedule, fennevio.apps.blacklist.AppConfig.getActiveProfileSwitchTime(), System.currentTimeMillis());
                    // A schedule that exists and is not inactive now needs a user decision; the
                    // dialog then stays open until ScheduleConflictListener finishes it.
                    if(schedule != null && !flag1)
                    {
                        DialogFactory.createDialog(R.string.msg_schedule_running, new ScheduleConflictListener(this, item), new int[] {
                            R.string.btn_disable_all_scheduling, R.string.btn_dont_switch, R.string.btn_disable_current_scheduling
                        }).show();
                    } else
                    {
                        // An existing but inactive schedule has its switch time reset before the
                        // profile changes; with no schedule the switch time is left alone.
                        if(schedule != null)
                        {
                            fennevio.apps.blacklist.AppConfig.resetActiveProfileSwitchTime();
                        }
                        fennevio.apps.blacklist.AppConfig.setActiveProfileId(item.profile._id);
                        finish();
                    }
                } else
                {
                    fennevio.apps.blacklist.AppConfig.resetActiveProfileSwitchTime();
                    fennevio.apps.blacklist.AppConfig.setActiveProfileId(item.profile._id);
                    finish();
                }
            }
        }
        // Runs after any finish() call as well, since finish only schedules the activity to close.
        super.onListItemClick(listview, view, position, l);
    }
}
