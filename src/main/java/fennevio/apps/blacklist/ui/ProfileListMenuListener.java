/*
 * Handles the action menu of one profile-list entry. Three items choose where the entry's actions
 * come from, then save the entry and refresh the adapter. The edit item instead opens the action
 * chain editor without saving.
 */
package fennevio.apps.blacklist.ui;

import android.content.Intent;
import android.view.MenuItem;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.utils.ProfileType;
import tiny.lib.sorm.DatabaseManager;

import unnamed.OnActionClickListener;

final class ProfileListMenuListener
        implements OnActionClickListener
{

    final ProfileListActivity activity;
    final unnamed.ProfileListEntry callback;

    @Override
    public final void onActionClick(MenuItem menu)
    {
        // An item id that matches no case leaves save true, so the entry is still saved and the
        // list refreshed, with nothing changed.
        boolean save = true;
        switch (menu.getItemId())
        {
            case R.id.menu_list_actions: 
                callback.setActionsSource(ProfileType.List);
                break;

            case R.id.menu_profile_actions: 
                callback.setActionsSource(ProfileType.Profile);
                break;

            case R.id.menu_profile_list_actions: 
                callback.setActionsSource(ProfileType.ProfileList);
                break;

            case R.id.menu_edit_actions: 
                save = false;
                // A chain id of zero or below means no chain exists yet, so one is created first
                // and the editor gets a real id.
                if (callback.getActionChainId() <= 0)
                {
                    callback.ensureActionChain(DatabaseManager.getWritableSession());
                }
                Intent intent = ActionsChainActivity.createIntent(callback.item.profileId, callback.item.listId, callback.getActionChainId(), null);
                activity.startActivityForResult(intent, 65282);
                break;
        }
        if (save)
        {
            callback.item.save();
            if (activity.adapter != null)
            {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    ProfileListMenuListener(ProfileListActivity profilelistactivity, unnamed.ProfileListEntry entry)
    {
        activity = profilelistactivity;
        callback = entry;
    }
}
