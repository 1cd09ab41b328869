/*
 * Orders RawLogItem entries by date, oldest first: for dates 100 and 250 it returns -1, so 100
 * sorts ahead, and equal dates give 0.
 */
package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.db.raw.RawLogItem;

import java.util.Comparator;

final class GroupDateComparator implements Comparator {
   final LoadLogsTask task;

   GroupDateComparator(LoadLogsTask task) {
      super();
      this.task = task;
   }

   @Override
   public final int compare(Object first, Object second) {
      int result = ((RawLogItem) first).date < ((RawLogItem) second).date ? -1
            : (((RawLogItem) first).date > ((RawLogItem) second).date ? 1 : 0);
      return result;
   }
}
