/*
 * Edits one schedule rule: its profile, start and end time and days of the week, then saves,
 * cancels or deletes it. onCreate loads the rule named by the "schedule_id" extra, or starts a
 * blank one when the id is -1 or not found, and hides Delete for a blank rule. Each preference
 * click opens a picker whose callback writes into schedule and calls refreshSummaries. The profile
 * is chosen by launching ProfilesActivity in pick mode and reading "profile_id" back in
 * onActivityResult. Save validates the rule, rejects overlaps, persists it and starts the phone
 * service with "ACTION_ALARM_ACTION"; Cancel and Back call load() on a rule that is already
 * stored.
 */
package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.DialogFactory;
import unnamed.ProfileListStore;
import unnamed.ScheduleEntry;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawSchedule;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.DataStore;
import unnamed.Logger;

@unnamed.PreferencesXml(value = "R.xml.schedule_preferences", sharedPreferences = "blacklist")
@unnamed.ContentLayout("R.layout.schedule_setup_activity")
public class ScheduleSetupActivity extends BasePreferenceActivity
{

	/**
	 * The rule being edited. Pickers change it in memory, and nothing is written until Save.
	 */
	ScheduleEntry schedule;
	/**
	 * True only when no stored rule was found in onCreate. It drives the Delete button and the
	 * Save label, while the save and delete paths test schedule.schedule.isNew() instead.
	 */
	private boolean isNew = false;

	public static Intent createIntent(Context context, int scheduleId)
	{
		Intent intent = new Intent(context, ScheduleSetupActivity.class);
		intent.putExtra("schedule_id", scheduleId);
		return intent;
	}

	@unnamed.InjectPreference(value = "R.string.pref_schedule_profile", required = false, onClick = true)
	Preference profilePref;

	@unnamed.InjectPreference(value = "R.string.pref_schedule_start_time", required = false, onClick = true)
	Preference startTimePref;

	@unnamed.InjectPreference(value = "R.string.pref_schedule_end_time", required = false, onClick = true)
	Preference endTimePref;

	@unnamed.InjectPreference(value = "R.string.pref_schedule_dow", required = false, onClick = true)
	Preference dowPref;

	@unnamed.InjectView("R.id.btn_save")
	Button btnSave;
	
	@unnamed.InjectView("R.id.btn_cancel")
	Button btnCancel;

	@unnamed.InjectView("R.id.btn_delete")
	Button btnDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getActionBarView().setMenu(R.menu.menu_help);
		getActionBarView().setTitle(getResources().getString(R.string.schedule_rule));
		
		int scheduleId = getExtraInt("schedule_id");
		// SchedulesActivity passes -1 for the add action, so no lookup is made in that case.
		if (scheduleId != -1)
			schedule = (ScheduleEntry) DataStore.getInstance().schedules.getById(scheduleId);

		// Covers both a -1 id and an id that the store no longer holds.
		if (schedule == null)
		{
			schedule = new ScheduleEntry(new RawSchedule());
			isNew = true;
		}

		if (isNew)
		{
			btnDelete.setVisibility(View.GONE);
			btnSave.setText(R.string.add);
		}

		refreshSummaries();
	}

	void refreshSummaries()
	{
		// getById can yield null, for example while profileId is still -1, and the title then
		// shows the "none" string.
		ProfileListStore profile = ((ProfileListStore) DataStore.getInstance().profiles.getById(schedule.schedule.profileId));

		profilePref.setTitle(getString(R.string.fmt_schedule_profile, profile != null ? profile.profile.name
			: getString(R.string.none)));
		profilePref.setSummary(R.string.summary_schedule_profile);

		startTimePref.setSummary(getString(R.string.summary_schedule_start_time,
			ScheduleEntry.formatTime(schedule.schedule.startTime)));

		endTimePref.setSummary(getString(R.string.summary_schedule_end_time,
			ScheduleEntry.formatTime(schedule.getEndMinute())));

		String allDays = schedule.getDays().describe(this);
		dowPref.setSummary(getString(R.string.summary_schedule_dow, allDays));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_save:
				{
					String errorMessage = null;
					// Profile is checked before days, so a rule missing both shows only the
					// invalid-profile message.
					if (schedule.schedule.profileId == -1)
						errorMessage = getString(R.string.msg_invalid_profile);
					else if (schedule.schedule.daysMask == 0)
						errorMessage = getString(R.string.msg_invalid_dow);
	
					if (errorMessage != null)
						DialogFactory.createDialog(errorMessage, new int[] { R.string.ok }).show();
					else
					{
						boolean result = true;
						// checking for overlaps
						for (ScheduleEntry s : (Iterable<ScheduleEntry>) DataStore.getInstance().schedules
								.getAll())
						{
							// The rule under edit is skipped through equals(). The first
							// overlapping rule stops the loop, and its profile name and summary
							// are shown in the dialog.
							if (!schedule.equals(s) && schedule.overlaps(s))
							{
								result = false;
								DialogFactory
										.createDialog(
												getString(
														R.string.msg_overlaps,
														((ProfileListStore) DataStore
																.getInstance() .profiles
																.getById(s.schedule.profileId)).profile.name,
														ScheduleEntry.summaryText(s)),
												new int[] { R.string.ok })
										.show();
	
								break;
							}
						}
						if (result)
						{
							// A blank rule is copied into an entry taken from the store's get(),
							// and schedule then points at that entry, so the save below writes the
							// stored object.
							if (schedule.schedule.isNew())
							{
								ScheduleEntry s = (ScheduleEntry)DataStore.getInstance().schedules.get();
								schedule.schedule.copyTo(s.schedule);
								schedule = s;
							}
							schedule.schedule.save();
							setResult(RESULT_OK);
							// The phone service is started so it can act on the changed rule set
							// before the screen closes.
							startService(PhoneManager.createIntent("ACTION_ALARM_ACTION"));
							finish();
						}
					}
					break;
				}
			case R.id.btn_cancel:
				{
					// Cancel does not save; an existing rule has load() called on it before the
					// screen closes.
					persistIfValid();
					setResult(RESULT_CANCELED);
					finish();
					break;
				}
			case R.id.btn_delete:
				{
					// Deleting a rule that was never stored just closes the screen; both paths
					// report RESULT_OK, so the list reloads.
					if (!schedule.schedule.isNew())
						DataStore.getInstance().schedules.removeItem(schedule);
					setResult(RESULT_OK);
					finish();
					break;
				}
			default:
				super.onClick(v);
		}
	}

	@Override
	public void onBackPressed()
	{
		// If persistIfValid throws, the exception is only logged and super.onBackPressed is
		// skipped, so the screen stays open.
		try
		{
			persistIfValid();
			super.onBackPressed();
		} catch (Exception e)
		{
			Logger.error("SSA.onBackPressed()", e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 65281 is the request used for the profile picker below. A missing or -1 "profile_id"
		// leaves the current profile unchanged.
		if (requestCode == 65281 && resultCode == RESULT_OK && data != null)
		{
			int profileId = data.getIntExtra("profile_id", -1);
			if (profileId != -1)
			{
				schedule.schedule.profileId = profileId;
				refreshSummaries();
			}
		}
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		boolean result = true;
		// The profile preference returns true without calling the base class; every other
		// preference falls through to super.onPreferenceClick.
		if (profilePref.getKey().equals(preference.getKey()))
		{
			Intent intent = ProfilesActivity.createPickModeIntent(this);
			startActivityForResult(intent, 65281);
		}
		else
		{
			if (startTimePref.getKey().equals(preference.getKey()))
			{
				TimePickerDialog d = DialogFactory.createTimePickerDialog(
						new OnTimeSetListener()
						{
							public void onTimeSet(TimePicker view, int hourOfDay, int minute)
							{
								// Times are stored as minutes since midnight: 7:30 gives 30 + 7 *
								// 60 = 450. The picker opens at hour 450 / 60 = 7.
								schedule.schedule.startTime = minute + hourOfDay * 60;
								refreshSummaries();
							}
						},
						schedule.schedule.startTime / 60,
						ScheduleEntry.minuteOfHour(schedule.schedule.startTime));
				d.show();
			}
	
			// These are separate ifs, not else-ifs; at most one key matches a given click.
			if (endTimePref.getKey().equals(preference.getKey()))
			{
				TimePickerDialog d = DialogFactory.createTimePickerDialog(
						new OnTimeSetListener()
						{
							public void onTimeSet(TimePicker view, int hourOfDay, int minute)
							{
								int endMinute = minute + hourOfDay * 60;
								schedule.setEndMinute(endMinute);
								refreshSummaries();
							}
						},
						schedule.getEndMinute() / 60,
						ScheduleEntry.minuteOfHour(schedule.getEndMinute()));
				d.show();
			}
			
			if (dowPref.getKey().equals(preference.getKey()))
			{
				// Names are listed Monday first and formatted by formatDayName in the device's
				// locale.
				List<String> dayNames = new ArrayList<String>();
				dayNames.add(formatDayName(Calendar.MONDAY));
				dayNames.add(formatDayName(Calendar.TUESDAY));
				dayNames.add(formatDayName(Calendar.WEDNESDAY));
				dayNames.add(formatDayName(Calendar.THURSDAY));
				dayNames.add(formatDayName(Calendar.FRIDAY));
				dayNames.add(formatDayName(Calendar.SATURDAY));
				dayNames.add(formatDayName(Calendar.SUNDAY));
	
				String[] items = dayNames.toArray(new String[dayNames.size()]);
	
				DialogInterface.OnMultiChoiceClickListener l = new DaysMultiChoiceListener(this);

				{
					AlertDialog dialog = DialogFactory.createMultiChoiceDialog(
							"", items, schedule.getDays().getDaysArray(), l, new int[0]);
					// ScheduleDialogDismissListener is attached so that something can react when
					// the days dialog closes.
					dialog.setOnDismissListener(new ScheduleDialogDismissListener(this));
					dialog.show();
				}
			}
			
			result = super.onPreferenceClick(preference);
		}
		return result;
	}

	private void persistIfValid()
	{
		// A rule that has never been stored has nothing to load, so it is skipped.
		if (!schedule.schedule.isNew())
			schedule.schedule.load();
	}

	private static String formatDayName(int dow)
	{
		// Sets the day of the week on the current date and formats it with "EEEE", which gives the
		// full day name, such as "Monday" in English.
		Calendar c = GregorianCalendar.getInstance();
		c.set(Calendar.DAY_OF_WEEK, dow);
		return DateFormat.format("EEEE", c).toString();
	}
}
