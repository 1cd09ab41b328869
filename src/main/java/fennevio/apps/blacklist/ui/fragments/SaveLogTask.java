package fennevio.apps.blacklist.ui.fragments;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.utils.Contact;
import fennevio.apps.blacklist.utils.ContactsHelper;
import fennevio.apps.blacklist.utils.LogHelper;

import tiny.lib.misc.UiThread;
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
         Contact contact = ContactsHelper.findByNumber(this.item.number);
         // With no matching contact, one built from the number alone is used, so the deletes still
         // run.
         if (contact == null) {
            contact = new Contact(null, this.item.number);
         }

         LogHelper.deleteCallsFrom(contact, this.item.number);
         LogHelper.deleteSmsFrom(contact, this.item.number);
      } catch (Exception e) {
         Logger.debug("pushToLogs failed", e, new Object[0]);
      }

      // Posted whether or not the deletes succeeded.
      UiThread.post(new SaveLogFinishedTask(this));
   }
}
