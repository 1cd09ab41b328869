/*
 * Reacts to a pick in the add-action dialog. If the chosen type's action reports itself available,
 * its settings screen opens. Otherwise the type is appended directly to the parent activity's
 * chain and the list is redrawn. The dialog is dismissed afterwards.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;
import android.content.Intent;

import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.actions.ActionRegistry;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import tiny.lib.sorm.DatabaseManager;
import unnamed.ActionTypeAdapter;

final class AddActionClickListener implements DialogInterface.OnClickListener
{
	final ActionsChainActivity activity;
    final ActionTypeAdapter adapter;
	
    AddActionClickListener(ActionsChainActivity me, ActionTypeAdapter adapter1) 
    {
    	activity = me;
    	adapter = adapter1;
    }

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// The position indexes the adapter given at construction. A null item adds nothing and
		// only closes the dialog.
		final ActionType actionType = (ActionType) this.adapter.getItem(which);
		if (actionType != null) {
			if (ActionRegistry.getAction(actionType).isAvailable()) {
				// The intent carries the parent activity's profile, list, chain id and chain path
				// together with the chosen type.
				final Intent intent = ActionSettingsActivity.createIntentForAction(activity.profile, activity.list, activity.chain.chain._id, activity.chainPath, actionType);
				activity.startActivity(intent);
			} else {
				final RawActionChainItem item = new RawActionChainItem();
				item.actionType = actionType;
				// The new item holds only its type here; notifying the adapter makes the list show
				// the appended entry.
				activity.chain.addItem(DatabaseManager.getWritableSession(), item);
				activity.adapter.notifyDataSetChanged();
			}
		}
		// A failure while dismissing is swallowed so the click handler does not throw.
		try {
			dialog.dismiss();
		} catch (final Exception e) {
			//ignore
		}
	}
	

}
