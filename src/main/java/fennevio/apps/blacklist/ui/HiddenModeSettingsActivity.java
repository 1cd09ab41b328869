package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.flurry.android.FlurryAgent;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;
import fennevio.apps.blacklist.ui.base.FakeActivity;
import fennevio.apps.blacklist.ui.widgets.ProfileChangeWidgetProvider;

import java.util.HashMap;
import java.util.Map;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.utils.StringUtils;

import unnamed.ContentLayout;
import unnamed.InjectPreference;
import unnamed.PreferencesXml;

@PreferencesXml(value = "R.xml.hidden_preferences", sharedPreferences = "blacklist")
@ContentLayout("R.layout.generic_list_activity")
public class HiddenModeSettingsActivity extends BasePreferenceActivity {

	@InjectPreference(value = "R.string.cfg_password_protect", onChange = true)
	CheckBoxPreference enablePassPref;

	@InjectPreference(value = "R.string.virt_cfg_obfuscation_hide_widget", onChange = true)
	CheckBoxPreference hideWidgetPref;

	@InjectPreference(value = "R.string.virt_cfg_password", onClick = true)
	Preference passPref;

	@InjectPreference(value = "R.string.cfg_hide_from_launcher", onChange = true)
	CheckBoxPreference hidePref;

	@InjectPreference(value = "R.string.virt_cfg_obfuscation", onClick = true)
	Preference obfuscationPref;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setMenu(R.menu.menu_help);
		actionBar.setTitle(R.string.title_hidden);

		// The checkbox means "hide widget", so it shows the inverse of whether the widget is
		// enabled.
		hideWidgetPref.setChecked(!ProfileChangeWidgetProvider.isWidgetEnabled());
	}

	@Override
	public boolean onPreferenceChange(final Preference preference, final Object newValue) {
		boolean result = true;

		if (preference == enablePassPref) {
			if ((Boolean) newValue && StringUtils.isEmpty(AppConfig.getPassword())) {
				DialogFactory.createDialog(R.string.message_error_no_password, (DialogInterface.OnClickListener) null,
						new int[]{R.string.ok}).show();
				result = false;
			} else if ((Boolean) newValue)
				if (AppConfig.isHiddenFromLauncher())
					setLauncherHidden(true);
				else
					setLauncherHidden(false);
			else
				setLauncherHidden(false);

		} else if (preference == hidePref) {
			// The warning is shown and the new value is applied at once; the change is accepted.
			fennevio.apps.blacklist.ui.base.Dialogs.showHideWarning();
			setLauncherHidden((Boolean) newValue);

		} else if (preference == hideWidgetPref)
			ProfileChangeWidgetProvider.setWidgetEnabled(newValue == null ? true : !((Boolean) newValue));

		else
			result = super.onPreferenceChange(preference, newValue);

		return result;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		boolean result = true;

		// With a stored password, a dialog for the current one is handled by
		// HiddenModeUnlockListener; with none, the new-password dialog opens directly.
		if (preference == passPref) {
			if (!StringUtils.isEmpty(AppConfig.getPassword())) {
				DialogFactory.createDialog(R.string.title_password, R.string.message_current_password, true,
						new HiddenModeUnlockListener(this), new int[]{R.string.ok}).show();
			} else
				showNewPasswordDialog();

		} else {
			if (preference == obfuscationPref)
				startActivity(ObfuscationSetupActivity.newIntent());
			result = super.onPreferenceClick(preference);
		}

		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		// The three settings are read from AppConfig at stop time and sent as "Enabled" or
		// "Disabled".
		final Map<String, String> params = new HashMap<String, String>();
		params.put("password", AppConfig.isPasswordProtect() ? "Enabled" : "Disabled");
		params.put("notification", AppConfig.isHiddenPersistent() ? "Enabled" : "Disabled");
		params.put("hidelauncher", AppConfig.isHiddenFromLauncher() ? "Enabled" : "Disabled");
		FlurryAgent.logEvent("Privacy mode", params);
		super.onStop();
	}

	final void showNewPasswordDialog() {
		// The entered password is handled by HiddenModePasswordListener.
		DialogFactory.createDialog(R.string.title_password, R.string.message_new_password, true,
				new HiddenModePasswordListener(this), new int[]{R.string.ok}).show();
	}

	private static void setLauncherHidden(final Boolean state) {
		// The alias is enabled only when not hidden: passing true disables the start activity
		// alias.
		FakeActivity.setAliasEnabled(AppConfig.getStartActivityId(), !state);
	}

	/**
	 * Creates {@link Intent} for starting this activity
	 */
	public static Intent createIntent() {
		return IntentUtils.intentFor(HiddenModeSettingsActivity.class);
	}
}
