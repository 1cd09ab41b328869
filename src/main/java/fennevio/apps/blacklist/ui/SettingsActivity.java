/*
 * Main settings screen. Annotated preference fields are matched by identity in two handlers.
 * onPreferenceChange reacts to toggles by sending config_changed to PhoneManager, applying
 * fullscreen, or posting a restart prompt or a config notice. onPreferenceClick opens sub-screens,
 * clears the call log, or asks before clearing offer history. onResume starts PhoneManager if
 * blocking is on but the service is not running.
 */
package fennevio.apps.blacklist.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;
import fennevio.apps.blacklist.ui.controls.TooltipView;
import fennevio.apps.blacklist.utils.PhoneLogHelper;

import tiny.lib.misc.App;
import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.utils.ServiceUtils;
import tiny.lib.ui.preference.SliderPreference;

import unnamed.ContentLayout;
import unnamed.InjectPreference;
import unnamed.InjectView;
import unnamed.Logger;
import unnamed.PreferencesXml;

@PreferencesXml(value = "R.xml.app_preferences", sharedPreferences = "blacklist")
@ContentLayout("R.layout.generic_list_activity")
public class SettingsActivity extends BasePreferenceActivity {

	@InjectPreference(value = "R.string.cfg_service_enabled", onChange = true)
	CheckBoxPreference prefEnabled;

	@InjectPreference(value = "R.string.cfg_fullscreen", onChange = true)
	Preference prefFullscreen;

	@InjectPreference(value = "R.string.pref_privatize_logs", onChange = true)
	CheckBoxPreference prefPrivatize;

	@InjectPreference(value = "R.string.cfg_send_debug_log", onClick = true)
	Preference prefSendDebugLog;

	@InjectPreference(value = "R.string.cfg_schedules_enabled", onChange = true)
	Preference prefSchedulesEnabled;

	@InjectPreference(value = "R.string.cfg_app_theme", onChange = true)
	Preference themePref;

	@InjectPreference(value = "R.string.cfg_restart_device", onClick = true)
	Preference prefRestartPhone;

	@InjectPreference("R.string.cfg_number_digit_comparison")
	SliderPreference comparisonPref;

	/*
	 * ========== BUTTONS
	 */

	@InjectPreference(value = "R.string.cfg_virt_clear_recent_calls", onClick = true)
	Preference clearRecentPref;

	@InjectPreference(value = "R.string.cfg_clear_offer_history", onClick = true)
	Preference clearOfferHistoryPref;

	@InjectPreference(value = "R.string.cfg_virt_backup_data", onClick = true)
	Preference backupPref;

	@InjectPreference(value = "R.string.cfg_virt_hidden", onClick = true)
	Preference hiddenPref;

	@InjectPreference(value = "R.string.cfg_virt_notifications", onClick = true)
	Preference notificationsPref;

	@InjectPreference(value = "R.string.cfg_virt_templates", onClick = true)
	Preference templatesPref;

	@InjectPreference(value = "R.string.cfg_widget_settings", onClick = true)
	Preference widgetPref;

	@InjectView("R.id.tooltip_view")
	TooltipView tooltipView;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBarView().setTitle(R.string.settings);
		getActionBarView().setMenu(R.menu.menu_help);

		// The listener on prefEnabled is also set here by hand, so toggling it reaches
		// onPreferenceChange.
		prefEnabled.setOnPreferenceChangeListener(this);

		// The digit-comparison slider has no change handler here; it is initialized and its
		// summary is filled once on create.
		comparisonPref.initialize();
		comparisonPref.updateSummary();

		// The tooltip starts dismissed on this screen.
		tooltipView.dismiss();

		// clearing recent calls is not offered before API 14
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			hidePreference(clearRecentPref);
		}
	}

	/**
	 * Builds an explicit intent for this screen.
	 */
	public static Intent getStartIntent() {
		return IntentUtils.intentFor(SettingsActivity.class);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only when blocking is switched on and PhoneManager is not running is the service
		// started with config_changed. A running service gets nothing here.
		if (prefEnabled.isChecked()) {
			if (!ServiceUtils.isServiceRunning(this, App.getClassName(PhoneManager.class))) {
				startService(PhoneManager.createIntent("config_changed"));
			}
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Both switches send the same config_changed intent whether they are turned on or off, and
		// even when the service is already running, unlike onResume.
		if (preference == prefEnabled || preference == prefSchedulesEnabled) {
			startService(PhoneManager.createIntent("config_changed"));
		} else if (preference == prefFullscreen) {
			// newValue is cast to Boolean, so the fullscreen preference must hold a boolean value.
			fennevio.apps.blacklist.utils.DisplayUtils.setFullscreen(this, (Boolean) newValue);
		} else if (preference == themePref) {
			// A theme change does not prompt inside this callback; SettingsRestartPrompt is posted
			// 200 ms later.
			App.postDelayed(new SettingsRestartPrompt(this), 200L);
		} else if (prefPrivatize == preference) {
			// Privatizing logs posts ConfigChangedNotifier after 500 ms.
			App.postDelayed(new ConfigChangedNotifier(this), 500L);
		} else {
			// Any other preference goes to the base handler, and its result is returned instead of
			// true.
			return super.onPreferenceChange(preference, newValue);
		}
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// send debug log
		if (preference == prefSendDebugLog) {
			Logger.report(this, "SEND_DEBUG_LOG");
		} else if (preference == templatesPref) {
			startActivity(TemplatesSettingsActivity.getStartIntent());
		} else if (preference == backupPref) {
			startActivity(BackupActivity.createIntent());
		} else if (preference == hiddenPref) {
			startActivity(HiddenModeSettingsActivity.createIntent());
		} else if (preference == notificationsPref) {
			startActivity(NotificationsSettingsActivity.createIntent());
		} else if (preference == widgetPref) {
			startActivity(WidgetSettingsActivity.getStartIntent());
		} else if (preference == prefRestartPhone) {
			// The restart-device preference opens DebugActivity rather than restarting anything
			// itself.
			startActivity(DebugActivity.createIntent());
		} else if (preference == clearRecentPref) {
			// The call log is cleared at once, with no confirmation, unlike offer history below.
			PhoneLogHelper.clearCallLog();
		} else if (preference == clearOfferHistoryPref) {
			// Clearing offer history asks for confirmation first, and ClearHistoryConfirmListener
			// acts on the answer.
			DialogFactory.createDialog(R.string.app_name, R.string.msg_agree, new ClearHistoryConfirmListener(this),
					R.string.yes, R.string.no).show();
		}
		// Every click, handled above or not, still passes through the base handler, and its result
		// is returned.
		return super.onPreferenceClick(preference);
	}
}
