/*
 * Preference screen for event notification settings, built from an XML resource stored in the
 * "blacklist" shared preferences. The click-action ListPreference is injected with click handling
 * enabled, and onCreate sets the notifications title and a help menu after the base setup.
 */
package fennevio.apps.blacklist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;

import tiny.lib.misc.utils.IntentUtils;

import unnamed.ContentLayout;
import unnamed.InjectPreference;
import unnamed.PreferencesXml;

@PreferencesXml(value = "R.xml.event_notifications_preferences", sharedPreferences = "blacklist")
@ContentLayout("R.layout.generic_list_activity")
public class EventNotifySettingsActivity extends BasePreferenceActivity {

	@InjectPreference(value = "R.string.cfg_event_notify_click_action", onClick = true)
	ListPreference eventNotifyPref;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setTitle(R.string.title_notifications);
		actionBar.setMenu(R.menu.menu_help);
	}

	/**
	 * Creates {@link Intent} for starting this activity
	 */
	public static Intent createIntent() {
		return IntentUtils.intentFor(EventNotifySettingsActivity.class);
	}
}
