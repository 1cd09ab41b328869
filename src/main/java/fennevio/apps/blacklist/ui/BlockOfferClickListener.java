/*
 * Handles the block-offer dialog's buttons, and each handled button finishes the dialog activity.
 * Positive opens QuickAddActivity for the notified number and removes the notification item from
 * the store. Negative turns off notifying for that number and saves it. Neutral disables the block
 * offer in AppConfig. Any other button code does nothing.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.AppConfig;

import unnamed.DataStore;
import unnamed.NotifyNumberDisplay;

final class BlockOfferClickListener implements DialogInterface.OnClickListener {

    final BlockOfferDialog dialog;
    final NotifyNumberDisplay task;

    BlockOfferClickListener(BlockOfferDialog blockOfferDialog, NotifyNumberDisplay display) {
        this.dialog = blockOfferDialog;
        this.task = display;
    }

    public void onClick(DialogInterface dialog, int option) {
        if (DialogInterface.BUTTON_POSITIVE == option) {
            this.dialog.startActivity(QuickAddActivity.newIntentForNumber(this.dialog, this.task.number.number));
            DataStore.getInstance().notifyNumbers.removeItem(this.task);
            this.dialog.finish();
        } else if (DialogInterface.BUTTON_NEGATIVE == option) {
            this.task.number.shouldNotify = false;
            this.task.number.save();
            this.dialog.finish();
        } else if (DialogInterface.BUTTON_NEUTRAL == option) {
            AppConfig.disableBlockOffer();
            this.dialog.finish();
        }
    }
}
