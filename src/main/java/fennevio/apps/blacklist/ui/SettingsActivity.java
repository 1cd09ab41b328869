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
import fennevio.apps.blacklist.utils.PhoneLogUtils;

import tiny.lib.misc.App;
import tiny.lib.misc.app.Dialogs;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.utils.ServiceUtils;
import tiny.lib.ui.preference.SliderPreference;

import unnamed.BindPreference;
import unnamed.BindView;
import unnamed.ContentView;
import unnamed.Logger;
import unnamed.PreferenceXml;

/**
 * Fields below are bound by key to this XML; those flagged onChange are handled in
 * onPreferenceChange and those flagged onClick in onPreferenceClick.
 */
@PreferenceXml(value = "R.xml.app_preferences", store = "blacklist")
@ContentView("R.layout.generic_list_activity")
public class SettingsActivity extends BasePreferenceActivity {

	@BindPreference(value = "R.string.cfg_service_enabled", onChange = true)
	CheckBoxPreference prefEnabled;

	@BindPreference(value = "R.string.cfg_fullscreen", onChange = true)
	Preference prefFullscreen;

	@BindPreference(value = "R.string.pref_privatize_logs", onChange = true)
	CheckBoxPreference prefPrivatize;

	@BindPreference(value = "R.string.cfg_send_debug_log", onClick = true)
	Preference prefSendDebugLog;

	@BindPreference(value = "R.string.cfg_schedules_enabled", onChange = true)
	Preference prefSchedulesEnabled;

	@BindPreference(value = "R.string.cfg_app_theme", onChange = true)
	Preference themePref;

	@BindPreference(value = "R.string.cfg_restart_device", onClick = true)
	Preference prefRestartPhone;

	@BindPreference("R.string.cfg_number_digit_comparison")
	SliderPreference comparisonPref;

	/*
	 * ========== BUTTONS
	 */

	@BindPreference(value = "R.string.cfg_virt_clear_recent_calls", onClick = true)
	Preference clearRecentPref;

	@BindPreference(value = "R.string.cfg_clear_offer_history", onClick = true)
	Preference clearOfferHistoryPref;

	@BindPreference(value = "R.string.cfg_virt_backup_data", onClick = true)
	Preference backupPref;

	@BindPreference(value = "R.string.cfg_virt_hidden", onClick = true)
	Preference hiddenPref;

	@BindPreference(value = "R.string.cfg_virt_notifications", onClick = true)
	Preference notificationsPref;

	@BindPreference(value = "R.string.cfg_virt_templates", onClick = true)
	Preference templatesPref;

	@BindPreference(value = "R.string.cfg_widget_settings", onClick = true)
	Preference widgetPref;

	@BindView("R.id.tooltip_view")
	TooltipView tooltipView;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBarView().setTitle(R.string.settings);
		getActionBarView().setMenu(R.menu.menu_help);

		prefEnabled.setOnPreferenceChangeListener(this);

		comparisonPref.initialize();
		comparisonPref.updateSummary();

		tooltipView.dismiss();

		// clearing recent calls is not offered before API 14
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			hidePreference(clearRecentPref);
		}
	}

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
		// Only when this preference is enabled and PhoneManager is not running is the service
		// started with config_changed. A running service gets nothing here.
		if (prefEnabled.isEnabled()) {
			if (!ServiceUtils.isServiceRunning(this, App.getClassName(PhoneManager.class))) {
				startService(PhoneManager.createIntent("config_changed"));
			}
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Both the service and schedule toggles send the same config_changed intent to
		// PhoneManager.
		if (preference == prefEnabled || preference == prefSchedulesEnabled) {
			startService(PhoneManager.createIntent("config_changed"));
		} else if (preference == prefFullscreen) {
			fennevio.apps.blacklist.utils.DisplayUtils.setFullscreen(this, (Boolean) newValue);
		} else if (preference == themePref) {
			// The prompt is posted 200 ms later because the preference stores the new value only
			// after this method returns true.
			App.postDelayed(new RestartPromptRunnable(this), 200L);
		} else if (prefPrivatize == preference) {
			// Delayed for the same reason: the runnable runs after the new value has been stored.
			App.postDelayed(new PrivatizeLogsRunnable(this), 500L);
		} else {
			return super.onPreferenceChange(preference, newValue);
		}
		// Returning true accepts the value. Preferences not listed above go to the base class.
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
			startActivity(DebugActivity.createIntent());
		} else if (preference == clearRecentPref) {
			PhoneLogUtils.clearCallLog();
		} else if (preference == clearOfferHistoryPref) {
			// Clearing offer history asks for confirmation first, and ClearOfferHistoryListener
			// acts on the answer.
			Dialogs.createDialog(R.string.app_name, R.string.msg_agree, new ClearOfferHistoryListener(this),
					R.string.yes, R.string.no).show();
		}
		return super.onPreferenceClick(preference);
	}
}
