package fennevio.apps.blacklist.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {

	@Test
	public void initAnalyticsStartsSessionAtAgent() {
		Analytics.initAnalytics(RuntimeEnvironment.getApplication());

		boolean started = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			started |= item.msg.startsWith("onStartSession");
		assertTrue(started);
	}
}
