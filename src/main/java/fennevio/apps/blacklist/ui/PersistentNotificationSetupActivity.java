package fennevio.apps.blacklist.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import fennevio.apps.blacklist.BlacklistSettings;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;

import tiny.lib.misc.AppHelper;
import tiny.lib.misc.app.RendererAdapter;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.ui.preference.ColorPickerPreference;
import tiny.lib.ui.preference.ImagePreference;

import unnamed.LayoutResource;
import unnamed.NotificationIcon;
import unnamed.PreferenceField;
import unnamed.PreferenceXml;

@PreferenceXml(value="R.xml.persistent_notify_preferences", group="blacklist")
@LayoutResource("R.layout.generic_list_activity")
public class PersistentNotificationSetupActivity extends BasePreferenceActivity implements DialogInterface.OnClickListener {
		
	@PreferenceField(value="R.string.cfg_hidden_persistent", listed=true)	
	CheckBoxPreference persistentPref;

	@PreferenceField(value="R.string.cfg_hidden_persistent_title", listed = true)		
	EditTextPreference persistentTitlePref;
	
	@PreferenceField(value="R.string.cfg_hidden_persistent_subtext", listed = true)		
	EditTextPreference persistentSubTextPref;

	@PreferenceField(value="R.string.cfg_hidden_persistent_use_custom", listed = true)
	Preference customTextPref;	

	@PreferenceField(value="R.string.cgf_hidden_persistent_color", listed = true)
	ColorPickerPreference textColorPref;

	@PreferenceField(value="R.string.virt_cfg_hidden_persistent_icon_res", image = true, listed = true)
	ImagePreference iconPref;	
		
	@PreferenceField(value="R.string.cfg_hidden_persistent_icon", listed = true)
	Preference showIconPref;	

	@PreferenceField(value="R.string.cfg_persistent_click_action", listed = true)
	ListPreference clickActionPref;	
	
	RendererAdapter adapter;
		
	/**
	 * Called when an icon is picked. The dialog position within NotificationIcon.getAll() is
	 * stored as the icon id.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		BlacklistSettings.setHiddenPersistentIconId(which);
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
		
		NotificationIcon item = (NotificationIcon) NotificationIcon.getAll().get(BlacklistSettings.id());
		// Falls back to the default icon when the list has no entry for the stored id.
		iconPref.setImage(item != null ? item.resourceId : NotificationIcon.getDefault().resourceId);
					
	}
			
	
	// Preference changed
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {				
		
		// onPreferenceChange runs before the new value is stored. Returning true lets it be
		// stored, and the 200 ms delay lets the update run after that.
		AppHelper.postDelayed(new UpdateNotificationRunnable(this), 200L);		
		return true;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		boolean ret;
		
		if (preference == iconPref) {
						
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    // The adapter is created on the first icon click and reused afterwards.
		    if (adapter == null)  {
		    	adapter = new RendererAdapter(this, NotificationIcon.getAll(), 1,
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
		// Sent on every stop, so edits made through ordinary preferences also reach PhoneManager,
		// not only icon picks.
		startService(PhoneManager.createIntent("config_changed"));
		super.onStop();
	}
	
}
