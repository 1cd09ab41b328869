/*
 * Shows the lists attached to one profile, chosen by the "profile_id" extra, in a TouchListView
 * whose rows can be dragged to reorder. Loading starts on a background thread through
 * LoadProfileListRunnable. profiles and adapter are null until they are filled in, and the
 * handlers check for that. Row buttons open either an action-source popup or the list's entries.
 * The add button opens ListsActivity, and a returned list_id is added to the profile and saved.
 * Adding, removing, reordering and renaming go through the context menu, drop listener and
 * dialogs. The changed flag makes onPause send a single config_changed to PhoneManager.
 */
package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.ObjectListAdapter;
import unnamed.EntryStore;
import unnamed.ProfileListEntry;
import unnamed.ProfileListStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.BaseActivity;
import fennevio.apps.blacklist.ui.base.EntryButtonListener;
import fennevio.apps.blacklist.ui.controls.DropListener;
import fennevio.apps.blacklist.ui.controls.TouchListView;
import fennevio.apps.blacklist.ui.renderers.ActionChainRenderer;
import fennevio.apps.blacklist.utils.ProfileType;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.ThreadUtils;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.PersistentObject;
import tiny.lib.ui.widget.PopupMenuWindow;

import unnamed.Logger;
import unnamed.DataStore;

@unnamed.ContentLayout("R.layout.generic_button_touch_list_activity")
public class ProfileListActivity extends BaseActivity  
implements AdapterView.OnItemClickListener, EntryButtonListener, DropListener 
{
	
	/**
	 * Set by adds, removals and any non-cancelled result. onPause clears it after notifying
	 * PhoneManager.
	 */
	protected boolean changed;

	@unnamed.InjectView("R.id.list")
	TouchListView listView;    	
	ObjectListAdapter adapter;
	ActionChainRenderer renderer;
			
	ProfileListStore profiles;	
	        	
    int profileId;
	/**
	 * Only one popup is kept. It is replaced on each advanced button click and cleared by
	 * dismissPopupMenu.
	 */
	private PopupMenuWindow popupMenu;
		
	@Override
	public final void onEntryButtonClick(View rowView, Object rowData)
	{
		ProfileListEntry data = (ProfileListEntry)rowData;
		switch (rowView.getId())
		{
			case R.id.btn_advanced2:
												
				// Closes any earlier popup first. Errors from dismissing are ignored so a new
				// popup can still open.
				if (popupMenu != null) {
					try {
						popupMenu.dismiss();
					} catch (Exception e) {
					}
				}
												
				popupMenu = new PopupMenuWindow(this, R.menu.menu_popup_list);
				
				// Picks the menu item to check from the entry's action source: List gives
				// menu_list_actions, ProfileList gives menu_profile_list_actions, and any other
				// value gives menu_profile_actions.
				int selectedId = data.getActionsSource() == ProfileType.List ? R.id.menu_list_actions : R.id.menu_profile_actions;
				selectedId = data.getActionsSource() == ProfileType.ProfileList ? R.id.menu_profile_list_actions : selectedId;
				
				popupMenu.getMenu().findItem(selectedId).setChecked(true);
								
				popupMenu.show(rowView);
            	popupMenu.setListener(new ProfileListMenuListener(this, data));
				break;

			case R.id.btn_advanced1:				
				// Request code 65281 is not matched in onActivityResult's switch. A non-cancelled
				// result with data still sets changed and refreshes the renderer there.
				startActivityForResult(EntriesListActivity.createIntent(this, data.item.listId, data.item.profileId), 65281);
				break;
			default:
				break;
		}					
	}
	
	
	public static Intent createIntent(Context context, int profileId) {
				
		Intent intent = new Intent(context, App.resolveClass(ProfileListActivity.class));
		intent.putExtra("profile_id", profileId);
		return intent;
	}		
	
	public final ListView getListView() {
		return listView;
	}
	
	@Override
	protected void onStop()
	{
		// The renderer is released on stop. onResume calls refresh on it once an adapter exists.
		renderer.release();
		super.onStop();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);		       				
				
        listView.setDropListener(this);        
		listView.setOnItemClickListener(this);
        
        listView.setOnCreateContextMenuListener(this);
		
		getActionBarView().setMenu(R.menu.menu_default);			
		getActionBarView().setTitle(R.string.lists);	
		
		profileId = getExtraInt("profile_id");		
		renderer = new ActionChainRenderer();
		renderer.setListener(this);
		
		// A profile id of -1 means there is no profile to show, so the activity closes without
		// loading.
		if (profileId != -1) {			
			
		    ThreadUtils.runAsync(new LoadProfileListRunnable(this));						
			
		} else finish();				
		
	}
	
	@Override
	public final void onActionClick(MenuItem item)
	{
		
		switch (item.getItemId()) {
		
		// Add list button
        case R.id.btn_add:         	
            // Ignored until the profile has loaded, because the new list needs the profile's _id.
            if (profiles != null) {
                startActivityForResult(ListsActivity.createIntent(this, profiles.profile._id), 65282);
            }
            
            break;
            
        default:
        	super.onActionClick(item);
		}
    } 
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (adapter != null) {
			renderer.refresh();
		}
	}	
	
	@Override
	public final void onItemMoved(int listId, int state)
	{
		if (profiles != null && adapter != null) {
			
			// listId is used here as an adapter position. profiles moves the item found there
			// using state, and the list view is then redrawn.
			profiles.moveItem((tiny.lib.sorm.Prioritized) adapter.getItem(listId), state);			
			adapter.notifyDataSetChanged();
						
		}
	}

	
	@Override
	public void onItemClick(AdapterView parent, View source, final int index, long id) {

		if (adapter != null) {
			startActivityForResult(EntriesListActivity.createIntent(this, ((ProfileListEntry)adapter.getItem(index)).item.listId, profileId), 65281);						
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled results (resultCode 0) and results without data skip all handling below, but
		// the renderer is still refreshed.
		if (resultCode != 0 && data != null) {
			switch (requestCode) {

			
			case 65282:

				
				// A missing extra reads as 0, so only a positive list_id is added.
				if (data.getIntExtra("list_id", 0) > 0) {
					
					// Add the new list we just received...
					int listId = data.getIntExtra("list_id", 0);
																
					try {
						
						
						// The profile is saved right after addList so the new link is kept. Any
						// failure is only logged.
						profiles.addList(DatabaseManager.getWritableSession(), (EntryStore) DataStore.getInstance().lists.getById(listId));
						profiles.profile.save();
						
						if (adapter != null) adapter.notifyDataSetChanged();
						
						changed = true;
						
					} catch (Exception e) {
						Logger.error("Failed to add list", new Object[0]);
					}										
				}
				break;
			}						
			
			changed = true;
		}
		
		// Runs after every result, including cancelled ones, so row actions show current data.
		if (adapter != null) ((ActionChainRenderer)adapter.getRenderer()).refresh();
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	

    @Override
    public void onCreateContextMenu(ContextMenu menu, View source, ContextMenu.ContextMenuInfo menuInfo)
    {    	
    	
		MenuInflater inflater = new MenuInflater(this);    	
		inflater.inflate(R.menu.menu_profile_lists, menu);    	        
    	        
    	super.onCreateContextMenu(menu, source, menuInfo);
    }

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
				
		// Menus that don't come from a list row have no position, so they are left to the base
		// class.
		if (item == null || item.getMenuInfo() == null ||
				!(item.getMenuInfo() instanceof android.widget.AdapterView.AdapterContextMenuInfo))return super.onContextItemSelected(item);
		
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		
		switch (item.getItemId())
        {
            case R.id.menu_remove:
            	
            	if (adapter != null) {
            		ProfileListEntry data = (ProfileListEntry)adapter.getItem(menuInfo.position);
            		if (data != null) {
            			
            			profiles.removeItem(data);
            			if (adapter != null) {
            				adapter.notifyDataSetChanged();
            			}
            			                    			
            			changed = true;
            		}            		                		
            	}
            	
                break;
            case R.id.menu_rename:
            	
            	if (adapter != null) {            		            	
            		ProfileListEntry data = (ProfileListEntry)adapter.getItem(menuInfo.position);
            		if (data != null) {
            			            		
            			EntryStore list = (EntryStore) DataStore.getInstance().lists.getById(data.item.listId);            			
            			// If the list no longer exists, no rename dialog is shown.
            			if (list == null) break;
            			
            			DialogFactory.createDialog(R.string.rename_list, list.entryList.name, R.string.add_list_hint, new ListRenameListener(this, list), new int[]{R.string.rename, R.string.cancel}).show();
            		}
            	}
            	            	
        	break;
		}		
		
		return super.onContextItemSelected(item);
	}
	
	
	
	/**
	 * Returns true only when a showing popup was dismissed. onBackPressed uses that to let the
	 * press close the popup instead of the screen.
	 */
	private boolean dismissPopupMenu() {
		
		if (popupMenu != null && popupMenu.isShowing()) {        	
        	try {
        		popupMenu.dismiss();
        		popupMenu = null;
        		return true;        		        		
        	} catch (Exception e) { }
        }
		
		return false;
	}
	
	@Override
	protected void onPause() {
		
		dismissPopupMenu();
		
		// The flag is cleared first, so each batch of changes sends config_changed only once.
		if (changed) {
			changed = false;
			startService(PhoneManager.createIntent("config_changed"));			
		}			
		
		
		super.onPause();
	}
	@Override
	public void onBackPressed() {

		try {
			// The first back press closes an open popup. Only when none is showing does the
			// activity go back, and errors are logged.
			if (!dismissPopupMenu()) 
				super.onBackPressed();
		} catch (Exception e) {
			Logger.error("PLA.onBackPressed()", e);
		}
		
	}
	
	
 }
