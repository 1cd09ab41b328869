package fennevio.apps.blacklist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import fennevio.apps.blacklist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import tiny.lib.misc.app.DialogFactory;

import unnamed.DataStore;
import unnamed.NotifyNumberDisplay;

/** The block offer and help. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class BlockOfferHelpTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void yesOnABlockOfferOpensQuickAddWithTheNumber() {
        NotifyNumberDisplay offer = (NotifyNumberDisplay) DataStore.getInstance().notifyNumbers.get();
        offer.number.number = "5559999";
        offer.number.save();

        // as on a phone where the offer is the first screen of the app
        DialogFactory.setActivity(null);
        BlockOfferDialog offerScreen = Robolectric.buildActivity(BlockOfferDialog.class,
                BlockOfferDialog.createIntent(offer.number._id)).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent quickAdd = shadowOf(offerScreen).getNextStartedActivity();
        assertEquals(QuickAddActivity.class.getName(), quickAdd.getComponent().getClassName());
        assertEquals("5559999", quickAdd.getStringExtra("number"));
    }

    @Test
    public void aBlockOfferWhoseEntryIsGoneClosesAtOnce() {
        // as when the notification is tapped after its number was removed
        BlockOfferDialog offerScreen = Robolectric.buildActivity(BlockOfferDialog.class,
                BlockOfferDialog.createIntent(999)).setup().get();

        assertTrue(offerScreen.isFinishing());
    }

    @Test
    public void helpOpensTheTopicOfTheScreenItCameFrom() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.onActionClick(new RoboMenuItem(R.id.menu_help));

        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        WebView page = (WebView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("help://settings_activity", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>Settings</h2>"));
    }
}
