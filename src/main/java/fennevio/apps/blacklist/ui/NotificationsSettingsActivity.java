/*
 * Notifications preference screen built from notifications_preferences over the "blacklist" shared
 * preferences. Two injected preferences open their own setup screens: the hidden persistent one
 * opens PersistentNotificationSetupActivity, and the event one opens EventNotifySettingsActivity.
 */
package fennevio.apps.blacklist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;

import tiny.lib.misc.utils.IntentUtils;

@unnamed.PreferencesXml(value = "R.xml.notifications_preferences", sharedPreferences = "blacklist")
@unnamed.ContentLayout("R.layout.generic_list_activity")
public class NotificationsSettingsActivity extends BasePreferenceActivity {

    @unnamed.InjectPreference(value = "R.string.virt_cfg_hidden_persistent", onClick = true)
    Preference persistPref;

    @unnamed.InjectPreference(value = "R.string.virt_cfg_event_notifications", onClick = true)
    Preference eventNotifyPref;


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Handled clicks report true; any other preference gets whatever the base class returns.
        boolean res = true;

        if (persistPref == preference) {
            startActivity(PersistentNotificationSetupActivity.newIntent());
        } else if (eventNotifyPref == preference) {
            startActivity(EventNotifySettingsActivity.createIntent());
        } else {
            res = super.onPreferenceClick(preference);
        }

        return res;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar.setTitle(R.string.title_notifications);
        actionBar.setMenu(R.menu.menu_help);
    }


    public static Intent createIntent() {
        return IntentUtils.intentFor(NotificationsSettingsActivity.class);
    }
}
