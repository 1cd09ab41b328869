/*
 * Lets the user choose which launcher alias, and so which icon, the app starts under. onCreate and
 * onResume both call refresh. refresh reads the stored start activity id from AppConfig and shows
 * that alias's icon on the launcher preference. It also disables the preference while the app is
 * hidden from the launcher. Clicking the preference opens a dialog over FakeActivity's alias
 * adapter, and the picked row is both stored and activated before the notification is asked to
 * update.
 */
package fennevio.apps.blacklist.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;
import fennevio.apps.blacklist.ui.base.FakeActivity;
import fennevio.apps.blacklist.ui.base.IconAlias;

import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.ui.preference.ImagePreference;

import unnamed.ContentLayout;
import unnamed.InjectPreference;
import unnamed.PreferencesXml;

@PreferencesXml(value = "R.xml.obfuscation_preferences", sharedPreferences = "blacklist")
@ContentLayout("R.layout.generic_list_activity")

public class ObfuscationSetupActivity extends BasePreferenceActivity implements DialogInterface.OnClickListener
{
	@InjectPreference(value = "R.string.virt_cfg_obfuscation_launcher", onClick = true)
	ImagePreference launcherPref;
	
	private ObjectListAdapter adapter;
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		actionBar.setMenu(R.menu.menu_help);
		actionBar.setTitle(R.string.title_obfuscation);
		
		refresh();
	}
	
	public static Intent newIntent() {
		return IntentUtils.intentFor(ObfuscationSetupActivity.class);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		refresh();
	}
	
	private void refresh() {
		
		// The stored start activity id is looked up in the same alias adapter whose row positions
		// onClick stores, so the two stay in one id space.
		IconAlias item = (IconAlias)FakeActivity.getAliasAdapter().get(AppConfig.getStartActivityId());
		launcherPref.setImageResource(item.iconRes);
		
		// Disable preference according to current value
		launcherPref.setEnabled(!AppConfig.isHiddenFromLauncher());
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		// which is the clicked row position in the alias list. It is stored before refresh because
		// refresh reads the icon back from AppConfig.
		AppConfig.setStartActivityId(which);
		FakeActivity.setActiveAlias(which);
		
		refresh();
				
		// The widget and the persistent notification show the alias icon too.
		startService(PhoneManager.createIntent("ACTION_UPDATE_NOFTIFICATION"));
		
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		boolean ret;
		
		if (preference == launcherPref) {
			
		    if (adapter == null)
		    {
		        // Built once on the first click and reused for later dialogs.
		        adapter = new ObjectListAdapter(this, FakeActivity.getAliasAdapter(), 1, new IconTitleRenderer((byte) 0));
		    }
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setAdapter(adapter, this);
		    builder.create().show();
		    
		    ret = true;
			
		} else  ret = super.onPreferenceClick(preference);
		
		return ret;
	}
		
		
}
