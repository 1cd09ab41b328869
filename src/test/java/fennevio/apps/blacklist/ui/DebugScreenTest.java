package fennevio.apps.blacklist.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.RootShellStandIn;

/** The debug screen's restarts go to the root shell (here its stand-in, which runs nothing). */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class DebugScreenTest {

    @Test
    public void restartingTheDeviceReachesTheRootShell() {
        RootShellStandIn.reset();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();

        debug.restartDevicePref.getOnPreferenceClickListener().onPreferenceClick(debug.restartDevicePref);

        String pkg = debug.getPackageName();
        assertTrue(RootShellStandIn.commands.toString(),
                RootShellStandIn.commands.contains("sh /data/data/" + pkg + "/lib/librun.so " + pkg + " reboot"));
    }
}
