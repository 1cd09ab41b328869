package fennevio.apps.blacklist.ui.fragments;

import android.database.Cursor;
import android.view.View;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.utils.LazyGroupingCursorCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import tiny.lib.misc.App;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.sorm.CursorBackedList;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;

import unnamed.Logger;

final class LoadLogsTask implements Runnable {
   final LogFragment owner;

   LoadLogsTask(LogFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      int savedTopOffset = 0;
      // Records the first visible row and its top offset, so the list can return to the same
      // scroll after reloading.
      int restoreSelectedPosition;
      try {
         restoreSelectedPosition = this.owner.getListView().getFirstVisiblePosition();
         final View firstChild = this.owner.getListView().getChildAt(0);
         savedTopOffset = firstChild == null ? 0 : firstChild.getTop();
      } catch (Exception ignored) {
         // If the list is not available, the restore falls back to position 0 with offset 0.
         restoreSelectedPosition = 0;
      }
      try {
         // Queried grouped by groupKey. Only its row count is used, as the number of groups.
         Cursor groupCursor = DatabaseManager.getSession().query(DbStorage.tableName(RawLogItem.class), LogFragment.buildListQuery(this.owner), null, "groupKey", null);
         // Sorted by groupKey, then newest date first, so each group's rows sit next to each
         // other.
         final Cursor sortedCursor = DatabaseManager.getSession().query(DbStorage.tableName(RawLogItem.class), LogFragment.buildListQuery(this.owner), null, null, "groupKey,date desc");
         // If either query returns null, no new adapter is built and the list keeps its old data.
         if (groupCursor != null) {
            if (sortedCursor != null) {
               this.owner.logCursor = new CursorBackedList(RawLogItem.class, sortedCursor);
               this.owner.groupedItems = new LazyGroupingCursorCollection(this.owner.logCursor, new GroupKeyConverter(this), groupCursor.getCount(), new GroupDateComparator(this));
               // Closed once its count is taken; sortedCursor stays open because logCursor reads
               // from it.
               groupCursor.close();
               final ArrayList items = new ArrayList(this.owner.groupedItems);
               Collections.sort(items, new LogItemDateComparator(this));
               Iterator iterator = items.iterator();
               for (; iterator.hasNext(); ) {
                  final RawLogItem item = (RawLogItem) iterator.next();
                  // One query per group. Any row with isReaded "0" marks the group as having
                  // unread items.
                  // A row without a key (a hidden number) is matched with IS NULL, as a null can't be bound.
                  final Cursor unreadCursor = item.groupKey == null
                        ? DatabaseManager.getSession().query(DbStorage.tableName(RawLogItem.class), "groupKey IS NULL AND isReaded = ?", new String[] {"0"}, "groupKey", null)
                        : DatabaseManager.getSession().query(DbStorage.tableName(RawLogItem.class), "groupKey = ? AND isReaded = ?", new String[] {item.groupKey, "0"}, "groupKey", null);
                  try {
                     if (unreadCursor != null && unreadCursor.getCount() > 0) {
                        item.isUnreadExists = true;
                     }
                     if (unreadCursor != null) {
                        unreadCursor.close();
                     }
                  } catch (Exception ignored) {
                  }
               }
               this.owner.adapter = new ObjectListAdapter(this.owner.getActivity(), items, 1, this.owner.renderer);
               // The adapter is built on this thread but attached on the UI thread.
               App.post(new RestoreScrollTask(this, restoreSelectedPosition, savedTopOffset));
            }
         }
         return;
      } catch (Exception ignored) {
         // Any failure is logged, and the previous adapter stays in place.
         Logger.error("LazyCursorCollection.LogFragment: The roof is on the fire.", new Object[0]);
         return;
      }
   }
}
