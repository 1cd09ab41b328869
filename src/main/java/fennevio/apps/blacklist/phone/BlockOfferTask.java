/*
 * Offers, through a notification, to block the sender of an event that no list entry covers yet.
 * run first checks that block offers are enabled and that the address is not a special number. It
 * then scans the Number, Unknown and Restricted entries of every stored list for one that matches
 * the event. With no match, it finds or creates the notify-number record for the address and, if
 * that record allows notification, posts a notification whose tap opens the block offer dialog for
 * that record.
 */
package fennevio.apps.blacklist.phone;

import android.app.Notification;
import android.app.PendingIntent;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.Reason;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.ui.BlockOfferDialog;
import fennevio.apps.blacklist.utils.NumberUtils;

import tiny.lib.misc.utils.ResourceUtils;

import unnamed.DataStore;
import unnamed.EntryStore;
import unnamed.EntryMatcher;
import unnamed.NotificationHelper;
import unnamed.NotifyNumberDisplay;

/**
 * Runnable for prompting block offer in thread
 *
 */
final class BlockOfferTask implements Runnable 
{
    /**
     * Reference to parent manager
     */
    final PhoneManager manager;
    
    /**
     * Event whose address is checked against the lists and possibly offered for blocking.
     */
    final Reason action;
    
    /**
     * c'tor 
     * 
     * @param manager reference to manager
     */
    BlockOfferTask(PhoneManager manager, Reason action) {
        this.manager = manager;
        this.action = action;
    }


    /**
     * Primary and only method of Runnable interface
     */
    @Override
    public final void run() {
        
        // if address is empty or shorten, do not propose it
        boolean shorty = NumberUtils.getSpecialNumber(action.address) != null;
        
        if (AppConfig.isBlockOfferEnabled() && !shorty) 
        {
            boolean noRules = true;
            // A single matching entry means a rule already covers this number, so no offer is
            // made; once noRules is false nothing sets it back, so further matches change nothing.
            for (EntryStore it : (Iterable<EntryStore>) DataStore.getInstance().lists.getAll()) {
                for (EntryMatcher field : (Iterable<EntryMatcher>) it.getAll())
                {
                    // Only entry types that test the caller's number count here; all other entry
                    // types are skipped.
                    if (field.entry.type == EntryType.Number 
                     || field.entry.type == EntryType.Unknown
                     || field.entry.type == EntryType.Restricted)
                    {
                        if (field.matches(action)) 
                        {
                            noRules = false;
                            break;
                        }
                    }
                }
            }

            
            // propose/display block number dialog 
            if (noRules) 
            {
                NotifyNumberDisplay number = null;
                
                // Reuses an existing record when EntryMatcher.endsWithSuffix, given the event's
                // ruleId, matches the lowercased address against the record's normalized number.
                for (NotifyNumberDisplay it : (Iterable<NotifyNumberDisplay>) DataStore.getInstance().notifyNumbers.getAll()) {
                    if (EntryMatcher.endsWithSuffix(
                                    action.ruleId, action.addressLower, 
                                    NumberUtils.normalize(it.number.number)
                                    )) 
                    {
                        number = it;
                        break;
                    }   
                }
                
                // No record matched, so a record from the store takes the raw address and is
                // saved, letting later events from this address find it in the loop above.
                if (number == null)
                {
                    number = (NotifyNumberDisplay) DataStore.getInstance().notifyNumbers.get();
                    number.number.number = action.address;
                    number.number.save();
                }
                
                // A record's shouldNotify flag can suppress the notification even though the
                // record exists.
                if (number.number.shouldNotify) 
                {
                    // create native notification 
                    android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(manager);
                    notificationBuilder.setAutoCancel(true).setContentTitle(manager.getString(R.string.offer_title))
                        .setContentText(manager.getString(R.string.offer_text, number.getDisplayNumber()))
                        .setLargeIcon(ResourceUtils.loadOfferIcon(manager.getResources()))
                        .setNumber(number.number.ncount)
                        .setContentIntent(PendingIntent.getActivity(manager, 0, BlockOfferDialog.createIntent(number.number._id), 0));

                    // launch notification
                    Notification notification = notificationBuilder.getNotification();                            
                    // The record's _id serves both as the dialog intent's argument and as the id
                    // given to notifyWithOffset, tying the notification to this record.
                    NotificationHelper.getInstance().notifyWithOffset(number.number._id, notification);
                }
            }
        }
    }
}
