/*
 * Settings screen for the persistent notification: enabled flag, title, subtext, custom text,
 * colour, icon, icon visibility and click action, all stored in the "blacklist" preferences. Every
 * change to an injected preference posts an UpdateNotificationRunnable after 200 ms. The icon
 * preference opens a picker over NotificationIcon.getAll(). The picked position is stored through
 * AppConfig, the icon preview is refreshed and PhoneManager gets a config_changed intent. onStop
 * sends config_changed again, so the service rereads settings when the screen is left.
 */
package fennevio.apps.blacklist.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;

import tiny.lib.misc.App;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.ui.preference.ColorPickerPreference;
import tiny.lib.ui.preference.ImagePreference;

import unnamed.ContentLayout;
import unnamed.InjectPreference;
import unnamed.NotificationIcon;
import unnamed.PreferencesXml;

@PreferencesXml(value = "R.xml.persistent_notify_preferences", sharedPreferences = "blacklist")
@ContentLayout("R.layout.generic_list_activity")
public class PersistentNotificationSetupActivity extends BasePreferenceActivity implements DialogInterface.OnClickListener {
		
	@InjectPreference(value = "R.string.cfg_hidden_persistent", onChange = true)	
	CheckBoxPreference persistentPref;

	@InjectPreference(value = "R.string.cfg_hidden_persistent_title", onChange = true)		
	EditTextPreference persistentTitlePref;
	
	@InjectPreference(value = "R.string.cfg_hidden_persistent_subtext", onChange = true)		
	EditTextPreference persistentSubTextPref;

	@InjectPreference(value = "R.string.cfg_hidden_persistent_use_custom", onChange = true)
	Preference customTextPref;	

	@InjectPreference(value = "R.string.cgf_hidden_persistent_color", onChange = true)
	ColorPickerPreference textColorPref;

	@InjectPreference(value = "R.string.virt_cfg_hidden_persistent_icon_res", onClick = true, onChange = true)
	ImagePreference iconPref;	
		
	@InjectPreference(value = "R.string.cfg_hidden_persistent_icon", onChange = true)
	Preference showIconPref;	

	@InjectPreference(value = "R.string.cfg_persistent_click_action", onChange = true)
	ListPreference clickActionPref;	
	
	ObjectListAdapter adapter;
		
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// which is the row position in NotificationIcon.getAll(), so the stored id is an index
		// into that list.
		AppConfig.setHiddenPersistentIconId(which);
		refresh();
		
		// Tell PhoneManager config has changed
		startService(PhoneManager.createIntent("config_changed"));
		
	}
	
	public static Intent newIntent() {
		return IntentUtils.intentFor(PersistentNotificationSetupActivity.class);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		actionBar.setTitle(R.string.title_hidden_persistent);
		actionBar.setMenu(R.menu.menu_help);
		
		refresh();
	}			
	
	private void refresh() {
		
		final int iconId = AppConfig.getHiddenPersistentIconId();
		NotificationIcon item = iconId >= 0 && iconId < NotificationIcon.getAll().size()
				? (NotificationIcon) NotificationIcon.getAll().get(iconId) : null;
		iconPref.setImageResource(item != null ? item.resourceId : NotificationIcon.getDefault().resourceId);
					
	}
			
	
	// Preference changed
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {				
		
		// Returning true lets the preference keep the new value. The 200 ms delay makes the update
		// run after this method has returned rather than inside it.
		App.postDelayed(new UpdateNotificationRunnable(this), 200L);		
		return true;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		boolean ret;
		
		if (preference == iconPref) {
						
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    // The adapter is built on the first icon click and reused after that.
		    if (adapter == null)  {
		    	adapter = new ObjectListAdapter(this, NotificationIcon.getAll(), 1,
		    			new PersistentNotificationSetupActivity$IconRenderer((byte) 0));
		    	
			}
			builder.setAdapter(adapter, this);
		    builder.create().show();			
			
		    ret = true;			
		}
		else ret = super.onPreferenceClick(preference);
	     
		return ret;
	}
		
	@Override
	protected void onStop()
	{
		// Sent on every stop, whether or not anything was changed.
		startService(PhoneManager.createIntent("config_changed"));
		super.onStop();
	}
	
}
