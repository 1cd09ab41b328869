package fennevio.apps.blacklist.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.app.ListFragment;
import android.widget.TextView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.CallEventType;
import fennevio.apps.blacklist.db.raw.LogItemType;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.fragments.LogFragment;
import fennevio.apps.blacklist.ui.fragments.SystemLogFragment;
import fennevio.apps.blacklist.ui.widgets.ProfileChangeWidgetProvider;
import fennevio.apps.blacklist.utils.BlacklistEntry;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import tiny.lib.sorm.DbStorage;

/** The logs of blocked calls and SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class LogScreensTest {

    @Test
    public void callsAndSmsShowOnTheirListPagesAndInAll() throws Exception {
        log("111", LogItemType.Call, "Work");
        log("222", LogItemType.Sms, "Spam");

        final LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        waitFor(() -> activity.pagerAdapter.getCount() == 4);

        assertEquals("All", 2, rows(activity, 1));
        assertEquals("SPAM", "222", firstNumber(activity, 2));
        activity.viewPager.setCurrentItem(3);
        assertEquals("WORK", "111", firstNumber(activity, 3));
    }

    @Test
    public void theFilterHidesTheOtherKind() throws Exception {
        log("111", LogItemType.Call, "Work");
        log("222", LogItemType.Sms, "Work");
        final LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        waitFor(() -> activity.pagerAdapter.getCount() == 3);
        assertEquals(2, rows(activity, 1));

        RoboMenuItem showSms = new RoboMenuItem(R.id.menu_filter_show_sms);
        showSms.setChecked(true);
        activity.onActionClick(showSms);

        final ListFragment all = (ListFragment) activity.pagerAdapter.getExistingFragment(1);
        waitFor(() -> all.getListAdapter().getCount() == 1);
        assertEquals("111", ((RawLogItem) all.getListAdapter().getItem(0)).number);
    }

    @Test
    public void aGroupShowsOneNumbersRowsByKind() throws Exception {
        String key = new BlacklistEntry(null, "111").normalizedKey();
        logInGroup("111", LogItemType.Call, key);
        logInGroup("111", LogItemType.Call, key);
        logInGroup("111", LogItemType.Sms, key);
        logInGroup("333", LogItemType.Call, new BlacklistEntry(null, "333").normalizedKey());

        final LogGroupActivity group = Robolectric.buildActivity(LogGroupActivity.class,
                LogGroupActivity.createIntent(RuntimeEnvironment.getApplication(), key, LogItemType.Call.code))
                .setup().get();
        final tiny.lib.misc.app.HeaderPagerAdapter pages = pagesOf(group);

        assertEquals("All", 3, rowsOf(pages, 0));
        assertEquals("Calls", 2, rowsOf(pages, 1));
        group.viewPager.setCurrentItem(2);
        assertEquals("SMS", 1, rowsOf(pages, 2));
    }

    @Test
    public void aBlockedHiddenNumberShowsInTheLogAndInItsGroup() throws Exception {
        log("111", LogItemType.Call, "Work");
        log("", LogItemType.Call, "Work");
        final LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        waitFor(() -> activity.pagerAdapter.getCount() == 3);
        assertEquals(2, rows(activity, 1));

        final LogGroupActivity group = Robolectric.buildActivity(LogGroupActivity.class,
                LogGroupActivity.createIntent(RuntimeEnvironment.getApplication(), null, LogItemType.Call.code))
                .setup().get();
        assertEquals(1, rowsOf(pagesOf(group), 0));
    }

    @Test
    public void readingAGroupLowersTheWidgetsUnreadCounter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String key = new BlacklistEntry(null, "111").normalizedKey();
        logInGroup("111", LogItemType.Call, key);
        logInGroup("111", LogItemType.Sms, key);
        logInGroup("333", LogItemType.Call, new BlacklistEntry(null, "333").normalizedKey());
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widget = shadowOf(widgets).createWidget(ProfileChangeWidgetProvider.class, R.layout.profile_change_widget_1x1);
        assertEquals("3", counter(widgets, widget));
        PhoneManager manager = Robolectric.buildService(PhoneManager.class).create().get();

        Robolectric.buildActivity(LogGroupActivity.class, LogGroupActivity.createIntent(app, key, LogItemType.Call.code)).setup();
        final Intent[] update = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
                if ("ACTION_UPDATE_NOFTIFICATION".equals(i.getAction()))
                    update[0] = i;
            return update[0] != null;
        });
        manager.onStartCommand(update[0], 0, 1);

        assertEquals("1", counter(widgets, widget));
    }

    private static String counter(AppWidgetManager widgets, int widget) {
        return ((TextView) shadowOf(widgets).getViewFor(widget).findViewById(R.id.widget_unread_counter_small)).getText().toString();
    }

    @Test
    public void deletingARowANumberAndAllRemovesThem() throws Exception {
        RawLogItem first = log("111", LogItemType.Call, "Work");
        log("111", LogItemType.Call, "Work");
        log("222", LogItemType.Sms, "Work");
        log("333", LogItemType.Call, "Work");
        final LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        waitFor(() -> activity.pagerAdapter.getCount() == 3);
        rows(activity, 1);
        LogFragment all = (LogFragment) activity.pagerAdapter.getExistingFragment(1);

        all.onItemChosen(new RoboMenuItem(R.id.menu_log_delete_this), first);
        assertEquals(3, DbStorage.count(RawLogItem.class, null, null));
        all.onItemChosen(new RoboMenuItem(R.id.menu_log_delete_all_this), first);
        assertEquals(2, DbStorage.count(RawLogItem.class, null, null));
        all.onItemChosen(new RoboMenuItem(R.id.menu_log_delete_all), first);
        assertEquals(0, DbStorage.count(RawLogItem.class, null, null));
    }

    @Test
    public void clearingFromThePhoneLogsAfterLeavingTheScreenDoesNotCrash() throws Exception {
        RawLogItem item = log("111", LogItemType.Call, "Work");
        ContentValues call = new ContentValues();
        call.put("number", "222");
        call.put("date", System.currentTimeMillis());
        call.put("type", CallLog.Calls.INCOMING_TYPE);
        ListsActivityTest.phone().insert(CallLog.Calls.CONTENT_URI, call);
        ActivityController<LogActivity> screen = Robolectric.buildActivity(LogActivity.class).setup();
        final LogActivity activity = screen.get();
        waitFor(() -> rows(activity, 0) == 1 && rows(activity, 1) == 1);

        // on the phone's own log page and on a blocked log page
        SystemLogFragment system = (SystemLogFragment) activity.pagerAdapter.getExistingFragment(0);
        system.onItemChosen(new RoboMenuItem(R.id.menu_clear_from_logs), system.getListAdapter().getItem(0));
        final Dialog systemClear = ShadowDialog.getLatestDialog();
        ((LogFragment) activity.pagerAdapter.getExistingFragment(1)).onItemChosen(new RoboMenuItem(R.id.menu_clear_from_logs), item);
        final Dialog blockedClear = ShadowDialog.getLatestDialog();
        screen.pause().stop().destroy();
        // the clears end after the user has left: their dismiss and the rest of their finish run now
        waitFor(() -> !systemClear.isShowing() && !blockedClear.isShowing());
    }

    private static RawLogItem log(String number, LogItemType type, String list) {
        RawLogItem item = new RawLogItem();
        item.number = number;
        item.itemType = type;
        item.eventType = CallEventType.Incoming;
        item.reasonList = list;
        item.data = type == LogItemType.Sms ? "text from " + number : null;
        item.date = System.currentTimeMillis();
        item.isReaded = false;
        item.save();
        return item;
    }

    private static void logInGroup(String number, LogItemType type, String key) {
        RawLogItem item = log(number, type, "Work");
        item.groupKey = key;
        item.save();
    }

    private static tiny.lib.misc.app.HeaderPagerAdapter pagesOf(LogGroupActivity group) throws Exception {
        java.lang.reflect.Field pager = LogGroupActivity.class.getDeclaredField("pagerAdapter");
        pager.setAccessible(true);
        return (tiny.lib.misc.app.HeaderPagerAdapter) pager.get(group);
    }

    private static int rows(LogActivity activity, int page) throws Exception {
        return rowsOf((tiny.lib.misc.app.HeaderPagerAdapter) activity.pagerAdapter, page);
    }

    private static int rowsOf(final tiny.lib.misc.app.HeaderPagerAdapter pages, final int page) throws Exception {
        waitFor(() -> pages.getExistingFragment(page) != null
                && ((ListFragment) pages.getExistingFragment(page)).getListAdapter() != null);
        return ((ListFragment) pages.getExistingFragment(page)).getListAdapter().getCount();
    }

    private static String firstNumber(LogActivity activity, int page) throws Exception {
        rows(activity, page);
        ListFragment fragment = (ListFragment) activity.pagerAdapter.getExistingFragment(page);
        return ((RawLogItem) fragment.getListAdapter().getItem(0)).number;
    }

    /** Lets the background loads run and their results reach the UI thread. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
