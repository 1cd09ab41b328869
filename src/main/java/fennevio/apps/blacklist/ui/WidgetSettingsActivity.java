/*
 * Widget settings screen. The icon preference opens a picker dialog over the alias list, and
 * picking an icon shows it and stores its index through AppConfig. Any preference change posts
 * ConfigChangedNotifier after 500 ms, and leaving the screen sends config_changed to PhoneManager.
 */
package fennevio.apps.blacklist.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;
import fennevio.apps.blacklist.ui.base.FakeActivity;
import fennevio.apps.blacklist.ui.base.IconAlias;

import tiny.lib.misc.App;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.ui.preference.ImagePreference;

import unnamed.InjectPreference;
import unnamed.PreferencesXml;

@PreferencesXml(value = "R.xml.widget_preferences", sharedPreferences = "blacklist")
public class WidgetSettingsActivity extends BasePreferenceActivity implements DialogInterface.OnClickListener {

	/**
	 * Built on the first icon click and reused for later picker dialogs.
	 */
	private ObjectListAdapter iconAdapter;

	@InjectPreference(value = "R.string.cfg_widget_click_action", onChange = true)
	ListPreference clickPref;

	@InjectPreference(value = "R.string.cfg_widget_icon", onClick = true)
	ImagePreference iconPref;

	@InjectPreference(value = "R.string.cfg_show_widget_text", onChange = true)
	CheckBoxPreference showWidgetPref;

	@InjectPreference(value = "R.string.cfg_widget_show_counter", onChange = true)
	CheckBoxPreference showCounterPref;

	public static Intent getStartIntent() {
		return IntentUtils.intentFor(WidgetSettingsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The stored widget icon value is used as an index into the alias list to show its image.
		iconPref.setImageResource(((IconAlias) FakeActivity.getAliasAdapter().get(AppConfig.getWidgetIcon())).iconRes);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's position, and it indexes the same alias list the picker
		// adapter wraps; that index is then saved as the widget icon.
		iconPref.setImageResource(((IconAlias) FakeActivity.getAliasAdapter().get(which)).iconRes);
		AppConfig.setWidgetIcon(which);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning true lets every change be stored, and the notice follows 500 ms later.
		App.postDelayed(new ConfigChangedNotifier(this), 500L);
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean handled = true;

		if (preference == iconPref) {
			if (iconAdapter == null) {
				iconAdapter = new ObjectListAdapter(this, FakeActivity.getAliasAdapter(), 1,
						new IconPickerAdapter((byte) 0));
			}

			new AlertDialog.Builder(this).setAdapter(iconAdapter, this).create().show();
		} else {
			handled = super.onPreferenceClick(preference);
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// Sent on every pause, before super.onPause, whether or not anything changed.
		startService(PhoneManager.createIntent("config_changed"));
		super.onPause();
	}
}
