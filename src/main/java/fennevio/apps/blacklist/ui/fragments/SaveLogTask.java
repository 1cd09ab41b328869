/*
 * Removes the calls and SMS of one log item's number through PhoneLogHelper.deleteCallsFrom and
 * deleteSmsFrom, then posts FinishDeleteTask to close the dialog and reload the pages.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.utils.BlacklistEntry;
import fennevio.apps.blacklist.utils.PhoneLogHelper;
import fennevio.apps.blacklist.utils.PhoneUtils;

import tiny.lib.misc.App;

import unnamed.Logger;

final class SaveLogTask implements Runnable {
   final LogFragment owner;
   final RawLogItem item;
   final ProgressDialog dialog;

   SaveLogTask(LogFragment owner, RawLogItem item, ProgressDialog dialog) {
      super();
      this.owner = owner;
      this.item = item;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      try {
         // When no contact has this number, an entry with a null name and the bare number is used
         // instead, so both deletions still receive an entry.
         BlacklistEntry contact = PhoneUtils.findContact(this.item.number);
         if (contact == null) {
            contact = new BlacklistEntry(null, this.item.number);
         }

         PhoneLogHelper.deleteCallsFrom(contact, this.item.number);
         PhoneLogHelper.deleteSmsFrom(contact, this.item.number);
      } catch (Exception e) {
         Logger.debug("pushToLogs failed", e, new Object[0]);
      }

      App.post(new FinishDeleteTask(this));
   }
}
