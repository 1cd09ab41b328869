package fennevio.apps.blacklist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawSchedule;
import fennevio.apps.blacklist.phone.PhoneManager;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;
import unnamed.DataStore;
import unnamed.ProfileListStore;
import unnamed.ScheduleEntry;
import unnamed.Schedules;

/** Schedules are added, edited, disabled and deleted; the alarm switches the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApplication.class, instrumentedPackages = { "fennevio.apps.blacklist.phone", "unnamed.Schedule" })
public class SchedulesTest {
	private int work, home;

	@Before
	public void setUp() {
		work = profile("Work");
		home = profile("Home");
		AppConfig.setActiveProfileId(home);
	}

	private static int profile(String name) {
		ProfileListStore p = (ProfileListStore) DataStore.getInstance().profiles.get();
		p.profile.name = name;
		p.profile.save();
		return p.profile._id;
	}

	private static List<RawSchedule> rows() {
		DataStore.reset();
		return DbStorage.selectList(RawSchedule.class, DatabaseManager.getSession(), null, null, new String[0]);
	}

	private static void idle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Taps a preference of a screen: a click on its row of the preference list, as a user's tap. */
	static void tap(android.preference.PreferenceActivity screen, android.preference.Preference pref) {
		ListView fields = screen.getListView();
		for (int i = 0; i < fields.getCount(); i++)
			if (fields.getItemAtPosition(i) == pref)
				fields.performItemClick(null, i, 0);
	}

	private static void setTime(ScheduleSetupActivity setup, android.preference.Preference pref, int h, int m) {
		tap(setup, pref);
		TimePickerDialog d = (TimePickerDialog) ShadowAlertDialog.getLatestDialog();
		d.updateTime(h, m);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static final int ON = R.drawable.btn_check_on_holo_light, OFF = R.drawable.btn_check_off_holo_light;

	/** The on/off mark an image shows: the picture its selector draws now. */
	private static int mark(View image) {
		return shadowOf(((ImageView) image).getDrawable().getCurrent()).getCreatedFromResId();
	}

	/** Opens the setup screen for an id (-1: a new one), sets what is given, saves. */
	private static ScheduleSetupActivity edit(int id, int profile, int start, int end, int day) {
		ScheduleSetupActivity setup = Robolectric.buildActivity(ScheduleSetupActivity.class,
				ScheduleSetupActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
		if (profile > 0) {
			tap(setup, setup.profilePref);
			shadowOf(setup).receiveResult(shadowOf(setup).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("profile_id", profile));
		}
		if (start >= 0)
			setTime(setup, setup.startTimePref, start, 0);
		if (end >= 0)
			setTime(setup, setup.endTimePref, end, 0);
		if (day >= 0) {
			tap(setup, setup.dowPref);
			AlertDialog days = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			shadowOf(days).clickOnItem(day);
			days.dismiss();
		}
		setup.findViewById(R.id.btn_save).performClick();
		return setup;
	}

	@Test
	public void scheduleIsAddedEditedDisabledAndDeleted() throws Exception {
		SchedulesActivity list = Robolectric.buildActivity(SchedulesActivity.class).setup().get();
		list.onActionClick(new org.robolectric.fakes.RoboMenuItem(R.id.btn_add));
		assertEquals(ScheduleSetupActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		assertTrue(edit(-1, work, 9, 17, 0).isFinishing());
		RawSchedule row = rows().get(0);
		assertEquals(work, row.profileId);
		assertEquals(9 * 60, row.startTime);
		assertEquals(8 * 60, row.duration);
		assertEquals(1, row.daysMask);

		edit(row._id, -1, -1, 18, 2);
		row = rows().get(0);
		assertEquals(9 * 60, row.duration);
		assertEquals(5, row.daysMask);

		edit(-1, home, 20, 22, 6);
		assertEquals(2, rows().size());

		list = Robolectric.buildActivity(SchedulesActivity.class).setup().get();
		assertEquals("Schedules on", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
		boolean all = AppConfig.isSchedulesEnabled();
		assertEquals(all ? ON : OFF, mark(list.findViewById(R.id.stateBox)));
		list.findViewById(R.id.enableBtn).performClick();
		assertEquals(!all, AppConfig.isSchedulesEnabled());
		assertEquals(all ? OFF : ON, mark(list.findViewById(R.id.stateBox)));
		idle();
		ListView lv = list.getListView();
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 800);
		lv.getChildAt(0).findViewById(R.id.btn_advanced1).performClick();
		assertTrue(rows().get(0).disabled != rows().get(1).disabled);
		idle();
		// each row: the first one now off, the other on; four subtitle lines: days, profile, start, end
		for (int i = 0; i < 2; i++) {
			View view = lv.getAdapter().getView(i, null, lv);
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
			assertEquals(i == 0 ? OFF : ON, mark(view.findViewById(R.id.btn_advanced1)));
			TextView subtitle = view.findViewById(R.id.subtitle);
			assertEquals(4, subtitle.getLineCount());
			boolean isWork = subtitle.getText().toString().contains("Profile: Work");
			assertTrue(isWork || subtitle.getText().toString().contains("Profile: Home"));
			assertTrue(((TextView) view.findViewById(R.id.title)).getText().toString().startsWith(isWork ? "09:00 - 18:00, " : "20:00 - 22:00, "));
		}

		ScheduleSetupActivity setup = Robolectric.buildActivity(ScheduleSetupActivity.class,
				ScheduleSetupActivity.createIntent(list, row._id)).setup().get();
		setup.findViewById(R.id.btn_delete).performClick();
		assertEquals(1, rows().size());
	}

	@Test
	public void overlappingScheduleIsRefused() {
		edit(-1, work, 9, 17, 0);
		ScheduleSetupActivity setup = edit(-1, home, 16, 20, 0);
		assertTrue(!setup.isFinishing());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Work"));
		assertEquals(1, rows().size());
		edit(-1, home, 17, 20, 0);
		assertEquals(2, rows().size());
	}

	/** Sets the clock to Monday 14 December 2026 at h:m and turns schedules on. */
	private static long mondayWithSchedules(int h, int m) {
		Calendar monday = Calendar.getInstance();
		monday.set(2026, Calendar.DECEMBER, 14, h, m, 0);
		monday.set(Calendar.MILLISECOND, 0);
		SystemClock.setCurrentTimeMillis(monday.getTimeInMillis());
		AppConfig.setSchedulesEnabled(true);
		return monday.getTimeInMillis();
	}

	@Test
	public void overnightScheduleIsNotInactiveTheMorningAfterItEnded() {
		long tuesdayFive = mondayWithSchedules(5, 0) + 24 * 3600000;
		// 22:00 - 06:00 every day, then Mondays only: a manual switch at 05:00 no longer holds at 10:00.
		for (int days : new int[] { 127, 1 }) {
			RawSchedule row = new RawSchedule();
			row.startTime = 22 * 60;
			row.duration = 8 * 60;
			row.daysMask = days;
			assertFalse(Schedules.isInactiveNow(new ScheduleEntry(row), tuesdayFive, tuesdayFive + 5 * 3600000));
		}
	}

	@Test
	public void serviceStartedDuringAScheduleKeepsTheAlarmAtItsEnd() {
		long noon = mondayWithSchedules(12, 0);
		edit(-1, work, 9, 17, 0);
		PhoneManager manager = Robolectric.buildService(PhoneManager.class).create().get();
		manager.onStartCommand(PhoneManager.createIntent("ACTION_ALARM_ACTION"), 0, 1);
		assertEquals(work, AppConfig.getActiveProfileId());
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		assertEquals(noon + 5 * 3600000, shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void alarmSwitchesToTheScheduledProfileAndBack() throws Exception {
		long nine = mondayWithSchedules(8, 59) + 60000;
		edit(-1, work, 9, 17, 0);
		Context app = RuntimeEnvironment.getApplication();
		PhoneManager manager = Robolectric.buildService(PhoneManager.class).create().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		manager.onStartCommand(PhoneManager.createIntent("ACTION_ALARM_ACTION"), 0, 1);
		assertEquals(home, AppConfig.getActiveProfileId());
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(nine, alarm.getTriggerAtMs());

		SystemClock.setCurrentTimeMillis(alarm.getTriggerAtMs());
		manager.onStartCommand(shadowOf(alarm.operation).getSavedIntent(), 0, 2);
		assertEquals(work, AppConfig.getActiveProfileId());
		assertEquals(1, alarms.getScheduledAlarms().size());
		alarm = alarms.getNextScheduledAlarm();
		assertEquals(nine + 8 * 3600000, alarm.getTriggerAtMs());

		SystemClock.setCurrentTimeMillis(alarm.getTriggerAtMs());
		manager.onStartCommand(PhoneManager.createIntent("ACTION_ALARM_ACTION"), 0, 3);
		assertEquals(home, AppConfig.getActiveProfileId());
	}
}
