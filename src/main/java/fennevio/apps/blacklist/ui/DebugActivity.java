/*
 * Debug preference screen with three actions: restart the phone process and restart the RIL
 * through PhoneLogHelper, and reboot the device through a root shell. The reboot entry is enabled
 * only on API levels above HONEYCOMB_MR2. A reboot shows a progress dialog and schedules its
 * dismissal before it sends the command.
 */
package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;
import fennevio.apps.blacklist.utils.PhoneLogHelper;

import tiny.lib.misc.App;
import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.utils.IntentUtils;

import unnamed.ContentLayout;
import unnamed.InjectPreference;
import unnamed.Logger;
import unnamed.PreferencesXml;
import unnamed.RootShell;

@PreferencesXml(value = "R.xml.debug_preferences", sharedPreferences = "blacklist")
@ContentLayout("R.layout.generic_list_activity")
public class DebugActivity extends BasePreferenceActivity
{
	@InjectPreference(value = "R.string.cfg_restart_phone", onClick = true)
	Preference prefRestartPhone;
	
	@InjectPreference(value = "R.string.cfg_restart_ril", onClick = true)
	Preference prefRestartRIL;
	
	@InjectPreference(value = "R.string.cfg_restart_device", onClick = true)
	Preference restartDevicePref;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		actionBar.setTitle(R.string.pref_debug_title);
		actionBar.setMenu(R.menu.menu_help);
		
		// HONEYCOMB_MR2 is API 13, so only API 14 and up enable the reboot entry.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) initRestartDevicePref(restartDevicePref);
	}
	
	/**
	 * Makes the restart-device entry usable; onCreate calls this only where the reboot command is
	 * supported.
	 */
	private void initRestartDevicePref(final Preference preference)
	{
		preference.setEnabled(true);
	}
	
	public static Intent createIntent()
	{
		return IntentUtils.intentFor(DebugActivity.class);
	}
	
	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		if (preference == prefRestartPhone)
			PhoneLogHelper.restartPhone();
		
		else if (preference == restartDevicePref)
		{
			final ProgressDialog dialog = DialogFactory.createProgressDialog(R.string.message_restarting_phone);
			
			dialog.show();
			
			// The dismissal is scheduled first, 20000 ms out, so the dialog closes if the device
			// is still running after the command.
			App.postDelayed(new DismissDialogRunnable(this, dialog), 20000L);
			
			final String pkg = App.getPackageName();
			
			// Runs "sh /data/data/<package>/lib/librun.so <package> reboot" with the app's own
			// package name in both places.
			RootShell.execCommand("sh /data/data/" + pkg + "/lib/librun.so " + pkg + " reboot");
			
			// Logged once execCommand returns on this thread.
			Logger.info("after reboot command", new Object[0]);
		}
		
		else if (preference == prefRestartRIL)
			PhoneLogHelper.restartRil();
		
		// Every click also reaches the base class, whatever branch ran.
		return super.onPreferenceClick(preference);
	}
}
