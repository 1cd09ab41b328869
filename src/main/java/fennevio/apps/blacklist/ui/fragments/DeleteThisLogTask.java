package fennevio.apps.blacklist.ui.fragments;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.utils.LogHelper;

import java.util.ArrayList;
import java.util.Iterator;

import tiny.lib.misc.UiThread;
import tiny.lib.sorm.Orm;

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
      // Works on every row that matches the owner's current filterText, passing each one to
      // LogHelper.injectLogItem.
      Iterator iterator = ((ArrayList<RawLogItem>) Orm.selectList(RawLogItem.class, null, null, LogFragment.buildLogQuery(this.owner.filterText, null), new String[0])).iterator();
      RawLogItem logItem;
      for (; iterator.hasNext(); ) {
         logItem = (RawLogItem) iterator.next();
         LogHelper.injectLogItem(logItem);
      }
      // Reloads the cursor on this thread before the UI task dismisses the dialog and shows the
      // fragment.
      this.owner.reloadCursor();
      UiThread.post(new ReloadAndShowTask(this));
   }
}
