package fennevio.apps.blacklist.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.phone.SmsBlockMode;
import fennevio.apps.blacklist.ui.NumberTestActivity;
import fennevio.apps.blacklist.ui.UiTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;

import unnamed.ActionChain;
import unnamed.DataStore;
import unnamed.EntryMatcher;
import unnamed.EntryStore;
import unnamed.MatchResult;
import unnamed.ProfileListStore;
import unnamed.ProfileMatcher;

/** Would a call from this number be blocked, by which list; nothing is changed. */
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

    @Test
    public void testingAnSmsBodyAgainstAContentFilter() throws Exception {
        EntryStore list = (EntryStore) DataStore.getInstance().lists.get();
        list.entryList.name = "All";
        ActionChain chain = (ActionChain) DataStore.getInstance().actionChainStore.get();
        list.entryList.actionChainId = chain.chain._id;
        list.entryList.save();
        EntryMatcher entry = (EntryMatcher) list.get();
        entry.entry.type = EntryType.Everyone;
        entry.entry.number = "";
        entry.entry.save();
        // As the block settings save it: SMS none, content filter "prize, lottery" blocks.
        RawActionChainItem block = new RawActionChainItem();
        block.actionType = ActionType.Block;
        block.setInt(2, SmsBlockMode.None.code);
        block.setInt(9, 1);
        block.setString(10, "prize, lottery");
        block.setInt(11, SmsBlockMode.Block.code);
        chain.addItem(DatabaseManager.getWritableSession(), block);
        ((ProfileListStore) DataStore.getInstance().profiles.getById(1)).addList(DatabaseManager.getWritableSession(), list);

        NumberTestActivity activity = Robolectric.buildActivity(NumberTestActivity.class,
                NumberTestActivity.createIntentWithNumber("5551234")).setup().get();
        java.lang.reflect.Field pager = NumberTestActivity.class.getDeclaredField("pagerAdapter");
        pager.setAccessible(true);
        NumberTestFragment sms = (NumberTestFragment) ((tiny.lib.misc.app.HeaderPagerAdapter) pager.get(activity))
                .getExistingFragment(1);
        assertTrue(testSms(sms, "You won a PRIZE"));
        assertFalse(testSms(sms, "See you at six"));
    }

    /** Types the body, taps "test", and tells whether the first profile's first list blocks. */
    private static boolean testSms(NumberTestFragment sms, String body) throws Exception {
        ((EditText) sms.getView().findViewById(R.id.ed_contact)).setText("5551234");
        ((EditText) sms.getView().findViewById(R.id.ed_sms_body)).setText(body);
        sms.getView().findViewById(R.id.btn_test).performClick();
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (sms.resultsAdapter.getCount() > 0
                    && !((ProfileMatcher) sms.resultsAdapter.getItem(0)).results.isEmpty())
                break;
        }
        ProfileMatcher tester = (ProfileMatcher) sms.resultsAdapter.getItem(0);
        return ((MatchResult) tester.results.get(0)).expanded;
    }
}
