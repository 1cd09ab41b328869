/*
 * Passes every stored log row of one group to PhoneLogHelper.injectLogItem, then deletes that
 * group's rows through the owner and posts DismissDialogTask through App.post to close the
 * progress dialog.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.utils.PhoneLogHelper;

import java.util.ArrayList;
import java.util.Iterator;

import tiny.lib.misc.App;
import tiny.lib.sorm.DbStorage;

final class ClearGroupLogsTask implements Runnable {
   final LogGroupFragment owner;
   final RawLogItem item;
   final ProgressDialog dialog;

   ClearGroupLogsTask(LogGroupFragment owner, RawLogItem item, ProgressDialog dialog) {
      super();
      this.owner = owner;
      this.item = item;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      // The rows are selected by LogGroupFragment.groupQuery from the owner's groupKey and the
      // clicked item's type code.
      Iterator iterator = ((ArrayList<RawLogItem>) DbStorage.selectList(RawLogItem.class, null, null, LogGroupFragment.groupQuery(this.owner.groupKey, this.item.itemType.code), new String[0])).iterator();
      RawLogItem logItem;
      for (; iterator.hasNext(); ) {
         logItem = (RawLogItem) iterator.next();
         PhoneLogHelper.injectLogItem(logItem);
      }
      // Deletion comes only after every selected row has been handed to injectLogItem.
      this.owner.deleteGroupItems(this.item);
      App.post(new DismissDialogTask(this));
   }
}
