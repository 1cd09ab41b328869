package fennevio.apps.blacklist.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.ui.NumberTestActivity;
import fennevio.apps.blacklist.ui.UiTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;

import unnamed.DataStore;
import unnamed.EntryMatcher;
import unnamed.EntryStore;
import unnamed.MatchResult;
import unnamed.ProfileListStore;
import unnamed.ProfileMatcher;

/** Job 14: would a call from this number be blocked, by which list; nothing is changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class NumberTestFragmentTest {

    @Test
    public void testingAListedNumberNamesItsListAndChangesNothing() throws Exception {
        EntryStore list = (EntryStore) DataStore.getInstance().lists.get();
        list.entryList.name = "Spam";
        list.entryList.save();
        EntryMatcher entry = (EntryMatcher) list.get();
        entry.entry.number = "5551234";
        entry.entry.save();
        ProfileListStore profile = (ProfileListStore) DataStore.getInstance().profiles.getById(1);
        profile.addList(DatabaseManager.getWritableSession(), list);

        NumberTestActivity activity = Robolectric.buildActivity(NumberTestActivity.class,
                NumberTestActivity.createIntentWithNumber("5551234")).setup().get();
        java.lang.reflect.Field pager = NumberTestActivity.class.getDeclaredField("pagerAdapter");
        pager.setAccessible(true);
        NumberTestFragment call = (NumberTestFragment) ((tiny.lib.misc.app.HeaderPagerAdapter) pager.get(activity))
                .getExistingFragment(0);
        for (int i = 0; i < 200 && call.resultsAdapter.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ProfileMatcher tester = (ProfileMatcher) call.resultsAdapter.getItem(0);
        MatchResult result = (MatchResult) tester.results.get(0);
        assertEquals("Spam", result.listEntry.numberList.entryList.name);
        assertTrue(result.number != null);
        assertEquals(0, DbStorage.count(RawLogItem.class, null, null));
    }
}
