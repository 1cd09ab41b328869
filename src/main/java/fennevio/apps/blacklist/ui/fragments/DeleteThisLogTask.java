package fennevio.apps.blacklist.ui.fragments;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.utils.PhoneLogHelper;

import java.util.ArrayList;
import java.util.Iterator;

import tiny.lib.misc.App;
import tiny.lib.sorm.DbStorage;

final class DeleteThisLogTask implements Runnable {
   final LogFragment owner;
   final RawLogItem item;
   final ProgressDialog dialog;

   DeleteThisLogTask(LogFragment owner, RawLogItem item, ProgressDialog dialog) {
      super();
      this.owner = owner;
      this.item = item;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      // Works on every row that matches the owner's current listName, passing each one to
      // LogHelper.injectLogItem.
      Iterator iterator = ((ArrayList<RawLogItem>) DbStorage.selectList(RawLogItem.class, null, null, LogFragment.buildLogQuery(this.owner.listName, null), new String[0])).iterator();
      RawLogItem logItem;
      for (; iterator.hasNext(); ) {
         logItem = (RawLogItem) iterator.next();
         PhoneLogHelper.injectLogItem(logItem);
      }
      // The exported rows are then removed from the app's log on this thread, before the UI
      // task dismisses the dialog and refreshes the pages.
      this.owner.deleteAll();
      App.post(new ReloadAndShowTask(this));
   }
}
