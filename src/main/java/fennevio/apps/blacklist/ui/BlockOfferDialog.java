/*
 * Activity opened for a notification that offers to block a number. createIntent puts the
 * notification id in an extra and in the data URI. onCreate uses that id to find a
 * NotifyNumberDisplay in DataStore, cancels its notification, resets its count and shows a yes/no
 * dialog. The dialog's buttons and cancel go to listeners that share the same display. A missing
 * id or an unknown display finishes the activity without showing anything.
 */
package fennevio.apps.blacklist.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.ExActivity;
import tiny.lib.misc.utils.IntentUtils;

import unnamed.DataStore;
import unnamed.NotificationHelper;
import unnamed.NotifyNumberDisplay;

public class BlockOfferDialog extends ExActivity
{
	public static Intent createIntent(final int notifyId)
	{
		final Intent intent = IntentUtils.intentFor(BlockOfferDialog.class);
		
		// NEW_TASK lets the intent be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		intent.putExtra("notification_id", notifyId);
		intent.setData(Uri.parse(Integer.toString(notifyId))); // make unique for each notification ID
		
		return intent;
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		int notifyId = getExtraInt("notification_id");
		
		// An id of -1 counts as no notification, and the activity closes at once.
		if (notifyId == -1) finish();
		else
		{
			final NotifyNumberDisplay display = (NotifyNumberDisplay) DataStore.getInstance().notifyNumbers.getById(notifyId);
			
			if (display != null)
			{
				final BlockOfferClickListener l = new BlockOfferClickListener(this, display);
				
				// The notification is cancelled and ncount reset when the dialog opens, whatever
				// button is pressed later.
				NotificationHelper.getInstance().cancelProfile(display);
				
				display.number.ncount = 0;
				
				final String msg = getString(R.string.msg_offer_block, display.getDisplayNumber());
				
				AlertDialog dialog;
				
				// The first offer gets a third "never offer" button; the flag is cleared right
				// away, so every later offer shows only yes and no.
				if (AppConfig.isBlockOfferShowFirstTime())
				{
					dialog = DialogFactory.createDialog(getString(R.string.app_name), msg, l, new int[] { R.string.yes, R.string.no, R.string.never_offer });
					
					AppConfig.disableBlockOfferShowFirstTime();
				}
				else
				{
					dialog = DialogFactory.createDialog(getString(R.string.app_name), msg, l, new int[] { R.string.yes, R.string.no });
				}
				
				// Back or an outside tap goes to a separate listener that gets the same display as
				// the button listener.
				dialog.setOnCancelListener(new BlockOfferCancelListener(this,
												display));
				
				dialog.show();
			}
			else finish();
		}
	}
}
