package fennevio.apps.blacklist.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.ui.UiTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DataStore;
import unnamed.ProfileListStore;

/** The home-screen widget and its profile dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class ProfileChangeWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateShowsTheActiveProfileTheStateAndTheUnreadCount() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(ProfileChangeWidgetProvider.class, R.layout.profile_change_widget_1x1);
        for (int i = 0; i < 3; i++) {
            RawLogItem item = new RawLogItem();
            item.number = "555000" + i;
            item.isReaded = false;
            item.save();
        }

        ProfileChangeWidgetProvider.updateWidgets(app, manager, id);

        View view = shadowOf(manager).getViewFor(id);
        assertEquals(AppConfig.getActiveProfile().profile.name,
                ((TextView) view.findViewById(R.id.widget_profile_name)).getText().toString());
        TextView counter = (TextView) view.findViewById(R.id.widget_unread_counter_small);
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertEquals("3", counter.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.widget_unread_counter_large).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ic_state).getVisibility());
    }

    @Test
    public void aTapOpensTheDialogWhereChoosingAProfileMakesItActive() throws Exception {
        ProfileListStore night = (ProfileListStore) DataStore.getInstance().profiles.get();
        night.profile.name = "Night";
        night.profile.save();

        new ProfileChangeWidgetProvider().onReceive(app, new Intent("ProfileChangeWidgetProvider.ACTION_SELECT_PROFILE"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileChangeDialog.class.getName(), started.getComponent().getClassName());

        ProfileChangeDialog dialog = Robolectric.buildActivity(ProfileChangeDialog.class, started).setup().get();
        ListView list = dialog.getListView();
        int headers = list.getHeaderViewsCount();
        for (int i = 0; i < 100 && list.getCount() <= headers; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int row = -1;
        for (int i = 0; i < dialog.adapter.getCount(); i++)
            if (dialog.adapter.getItem(i) == night)
                row = i;

        shadowOf(list).performItemClick(headers + row);

        assertEquals(night.profile._id, AppConfig.getActiveProfileId());
    }
}
