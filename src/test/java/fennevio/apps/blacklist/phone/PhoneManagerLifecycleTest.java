package fennevio.apps.blacklist.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.NoRooAllowedAlertDialog;
import fennevio.lib.phone.BasePhoneDaemonService;
import fennevio.lib.phone.PhoneDaemonStandIn;
import tiny.lib.misc.App;
import unnamed.DataStore;
import fennevio.apps.blacklist.ui.UiTestApplication;
import unnamed.ProfileListStore;
import unnamed.RootShellStandIn;

/** Boot, the daemon's broadcasts, the root shell's answers and config_changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class)
public class PhoneManagerLifecycleTest {
	private Application app;
	private PhoneManager manager;

	@Before
	public void setUp() {
		RootShellStandIn.reset();
		PhoneDaemonStandIn.reset();
		App.registerImplementation(BasePhoneDaemonService.class, PhoneManager.class);
		app = RuntimeEnvironment.getApplication();
	}

	/** Hands the daemon's service intents sent meanwhile to the service until until() holds. */
	private void run(final java.util.concurrent.Callable<Boolean> until) throws Exception {
		for (int i = 0; i < 750 && !until.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedService()) != null)
				if (manager != null && String.valueOf(intent.getAction()).startsWith("BasePhoneDaemonService."))
					manager.onStartCommand(intent, 0, 1);
			Thread.sleep(20);
		}
	}

	private static int subscriptions() {
		int count = 0;
		synchronized (PhoneDaemonStandIn.commands) {
			for (fennevio.lib.phone.DaemonCommand c : PhoneDaemonStandIn.commands)
				if (c.id == PhoneDaemonStandIn.SUBSCRIPTION)
					count++;
		}
		return count;
	}

	private void boot() throws Exception {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		final Intent start = shadowOf(app).getNextStartedService();
		assertEquals("config_changed", start.getAction());
		manager = Robolectric.buildService(PhoneManager.class, start).create().get();
		manager.onStartCommand(start, 0, 1);
	}

	@Test
	public void bootStartsTheDaemonAndSubscribesOnceStarted() throws Exception {
		boot();
		// config_changed subscribes at once; the daemon's STARTED leads to the second subscription
		run(() -> subscriptions() == 2);
		Thread.sleep(200);
		assertEquals(2, subscriptions());
		assertEquals(1, PhoneDaemonStandIn.starts);
		assertTrue(RootShellStandIn.commands.get(0).startsWith("chmod 700 " + PhoneDaemonStandIn.daemonPath));
		assertEquals(Arrays.asList((Object) "fennevio.apps.blacklist", PhoneManager.class.getName(), "call_manager_event", 1, 0),
				PhoneDaemonStandIn.subscription);

		app.sendBroadcast(new Intent("fennevio.daemon.phone.CRASHED").setPackage(app.getPackageName()));
		run(() -> PhoneDaemonStandIn.starts == 2); // the handler rests 10 s after a start
		assertEquals(2, PhoneDaemonStandIn.starts);
	}

	@Test
	public void refusedRootShowsTheNoRootDialog() throws Exception {
		RootShellStandIn.rootAllowed = false;
		boot();
		final Intent[] shown = new Intent[1];
		run(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(NoRooAllowedAlertDialog.class.getName(), shown[0].getComponent().getClassName());
		assertNotNull(Robolectric.buildActivity(NoRooAllowedAlertDialog.class, shown[0]).setup().get());
	}

	@Test
	public void configChangedReloadsTheActiveProfileIntoThePersistentNotification() throws Exception {
		final ProfileListStore work = (ProfileListStore) DataStore.getInstance().profiles.get();
		work.profile.name = "Work";
		work.profile.save();
		AppConfig.setActiveProfileId(work.profile._id);
		AppConfig.getInstance().getPreferences().edit().putBoolean(app.getString(R.string.cfg_hidden_persistent), true).commit();
		manager = Robolectric.buildService(PhoneManager.class).create().get();
		manager.onStartCommand(PhoneManager.createIntent("config_changed"), 0, 1);
		final NotificationManager nm = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(nm).getNotification(16).extras.getCharSequence("android.text").toString().startsWith("Profile Work:"));
	}
}
