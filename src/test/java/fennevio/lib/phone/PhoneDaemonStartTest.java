package fennevio.lib.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tiny.lib.misc.ExApplication;
import unnamed.RootShellStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExApplication.class)
public class PhoneDaemonStartTest {
	public static class RecordingService extends BasePhoneDaemonService {
		final List<Object> events = new ArrayList<Object>();

		@Override
		protected void onDaemonConnected() {
			events.add("connected");
		}

		@Override
		protected void onDaemonError(final DaemonError error) {
			events.add(error);
			super.onDaemonError(error);
		}
	}

	private RecordingService service;

	@Before
	public void setUp() {
		RootShellStandIn.reset();
		PhoneDaemonStandIn.reset();
		service = Robolectric.buildService(RecordingService.class).create().get();
	}

	/** The service asked for the daemon when created: the start negotiation ends in this start. */
	private void start() {
		shadowOf(Looper.getMainLooper()).idle();
		final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("BasePhoneDaemonService.ACTION_START_DAEMON", intent.getAction());
		service.onStartCommand(intent, 0, 1);
	}

	@Test
	public void startRunsTheDaemonAsRootAndStartedConnects() throws Exception {
		start();
		for (int i = 0; i < 250 && PhoneDaemonStandIn.starts == 0; i++)
			Thread.sleep(20);
		assertEquals(1, PhoneDaemonStandIn.starts);
		assertTrue(RootShellStandIn.commands.get(0).startsWith("chmod 700 " + PhoneDaemonStandIn.daemonPath + " ; "));
		// what the STARTED broadcast leads to
		service.onStartCommand(new Intent("BasePhoneDaemonService.ACTION_CALL_DAEMON_STARTED"), 0, 2);
		for (int i = 0; i < 250 && service.events.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("connected", service.events.get(0));
	}

	@Test
	public void refusedRootIsReported() throws Exception {
		RootShellStandIn.rootAllowed = false;
		start();
		for (int i = 0; i < 250 && service.events.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(DaemonError.ERROR_ROOT_NOT_ALLOWED, service.events.get(0));
	}
}
