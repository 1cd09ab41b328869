package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.net.Uri;

import fennevio.apps.blacklist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationIconTest {

    @Test
    public void namedIconsRoundTripAndUnknownOnesFallBackToTheDefault() {
        NotificationIcon sms = NotificationIcon.fromString("i://sms");
        assertEquals(R.drawable.ic_stat_blocked_sms, sms.resourceId);
        assertSame(sms, NotificationIcon.fromString(sms.toString()));
        assertEquals(android.R.drawable.stat_sys_phone_call_on_hold,
                NotificationIcon.fromString("i://call_hold").resourceId);

        NotificationIcon def = NotificationIcon.getDefault();
        assertEquals(R.drawable.ic_notify_app_new, def.resourceId);
        assertSame(def, NotificationIcon.fromString(null));
        assertSame(def, NotificationIcon.fromString("i://no_such_icon"));
        assertSame(def, NotificationIcon.fromString("x://sms"));
    }

    @Test
    public void externalIconIsCreatedOnceAndListed() {
        String stored = "e://" + Uri.encode("content://icons/7");
        int before = NotificationIcon.getAll().size();

        NotificationIcon icon = NotificationIcon.fromString(stored);
        assertEquals(0, icon.resourceId);
        assertEquals(Uri.parse("content://icons/7"), icon.uri);
        assertEquals(stored, icon.toString());
        assertSame(icon, NotificationIcon.fromString(stored));
        assertEquals(before + 1, NotificationIcon.getAll().size());
    }
}
