package fennevio.apps.blacklist.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import fennevio.apps.blacklist.BlacklistSettings;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.AliasItem;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;
import fennevio.apps.blacklist.ui.base.FakeActivity;
import fennevio.apps.blacklist.ui.base.UiHelper;

import tiny.lib.misc.app.RendererAdapter;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.ui.preference.ImagePreference;

import unnamed.LayoutResource;
import unnamed.PreferenceField;
import unnamed.PreferenceXml;

@PreferenceXml(value = "R.xml.obfuscation_preferences", group="blacklist")
@LayoutResource("R.layout.generic_list_activity")

public class ObfuscationSetupActivity extends BasePreferenceActivity implements DialogInterface.OnClickListener
{
	@PreferenceField(value = "R.string.virt_cfg_obfuscation_launcher", image = true)
	ImagePreference launcherPref;
	
	private RendererAdapter adapter;
		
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
	
	/**
	 * Shows the active alias icon on the launcher preference and disables the preference while the
	 * launcher is locked. It runs from both onCreate and onResume, so settings changed elsewhere
	 * show up when the screen returns.
	 */
	private void refresh() {
		
		AliasItem item = (AliasItem)FakeActivity.getAliasAdapter().get(BlacklistSettings.getActiveAliasIndex());
		launcherPref.setImage(item.icon);
		
		// Disable preference according to current value
		launcherPref.setEnabled(!BlacklistSettings.isLauncherLocked());
	}
		
	/**
	 * The chosen index is stored in settings and applied to the alias before refresh, because
	 * refresh reads the active index back from settings.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		BlacklistSettings.setActiveAliasIndex(which);
		FakeActivity.setActiveAlias(which);
		
		refresh();
				
		UiHelper.notifyAliasChanged();
		
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		boolean ret;
		
		if (preference == launcherPref) {
			
		    // Built on the first click only and reused for every later dialog.
		    if (adapter == null)
		    {
		        adapter = new RendererAdapter(this, FakeActivity.getAliasAdapter(), 1, new AliasRenderer((byte) 0));
		    }
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setAdapter(adapter, this);
		    builder.create().show();
		    
		    ret = true;
			
		} else  ret = super.onPreferenceClick(preference);
		
		return ret;
	}
		
		
}
