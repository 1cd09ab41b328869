package fennevio.apps.blacklist.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import fennevio.apps.blacklist.R;

import unnamed.SimpleMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher opens the home screen, and each of its six buttons opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensHomeScreenWhoseButtonsOpenTheirScreens() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] buttons = {R.id.btn_quick_add, R.id.btn_lists, R.id.btn_profiles,
                R.id.btn_schedules, R.id.btn_logs, R.id.btn_settings};
        Class<?>[] screens = {QuickAddActivity.class, ListsActivity.class, ProfilesActivity.class,
                SchedulesActivity.class, LogActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Button button = main.findViewById(buttons[i]);
            assertFalse(button.getText().toString().isEmpty());
            while (shadowOf(main).getNextStartedActivity() != null) { }
            button.performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertNotNull(screens[i].getSimpleName(), opened);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }

        // the action bar's buttons reach the screen's callback (help through the base class)
        ((SimpleMenuItem) main.getActionBarView().getMenu().findItem(R.id.menu_help)).getCustomView().performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((SimpleMenuItem) main.getActionBarView().getMenu().findItem(R.id.btn_rate)).getCustomView().performClick();
        assertEquals("market://details?id=fennevio.apps.blacklist",
                shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
    }
}
