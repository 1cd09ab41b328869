/*
 * Templates settings screen with three preferences, each opening its own list screen: action
 * groups, SMS templates and notification types. Clicks on anything else go to the base handler.
 */
package fennevio.apps.blacklist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;

import tiny.lib.misc.utils.IntentUtils;

import unnamed.ContentLayout;
import unnamed.InjectPreference;
import unnamed.PreferencesXml;

@PreferencesXml(value = "R.xml.templates_preferences", sharedPreferences = "blacklist")
@ContentLayout("R.layout.generic_list_activity")
public class TemplatesSettingsActivity extends BasePreferenceActivity {

	@InjectPreference(value = "R.string.cfg_virt_sms_templates", onClick = true)
	Preference smsPref;

	@InjectPreference(value = "R.string.cfg_virt_notification_types", onClick = true)
	Preference notificationsPref;

	@InjectPreference(value = "R.string.cfg_virt_actions_groups", onClick = true)
	Preference actionsPref;

	/**
	 * Explicit intent for this screen, opened from the templates entry in SettingsActivity.
	 */
	public static Intent getStartIntent() {
		return IntentUtils.intentFor(TemplatesSettingsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBarView().setMenu(R.menu.menu_help);
		getActionBarView().setTitle(R.string.templates);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Handled clicks return true and skip the base handler; only unmatched preferences reach
		// super.
		if (preference == actionsPref) {
			startActivity(ActionsGroupsActivity.createIntent());
		} else if (preference == smsPref) {
			startActivity(SmsTemplatesActivity.getStartIntent());
		} else if (preference == notificationsPref) {
			startActivity(NotificationTypesActivity.createIntent());
		} else {
			return super.onPreferenceClick(preference);
		}
		return true;
	}

}
