/*
 * Orders schedules by next start time, earliest first. Schedules with no next start go after those
 * with one, and two such schedules compare equal. A null schedule compares equal to anything.
 */
package fennevio.apps.blacklist.ui;

import unnamed.ScheduleEntry;


import java.util.Calendar;
import java.util.Comparator;

final class ScheduleComparator implements Comparator {

    final SchedulesActivity activity;

    ScheduleComparator(SchedulesActivity schedulesActivity) {
        this.activity = schedulesActivity;
    }

    public int compare(Object scheduleEntry, Object scheduleEntry2) {
        boolean later = true;
        ScheduleEntry a = (ScheduleEntry) scheduleEntry;
        ScheduleEntry b = (ScheduleEntry) scheduleEntry2;
        if (a == null || b == null) {
            return 0;
        }
        Calendar nextDate1 = a.getNextStart();
        Calendar nextDate2 = b.getNextStart();
        // schedules without a next date sort last
        if (nextDate1 != null) {
            if (nextDate2 == null) {
                return -1;
            }
            if (nextDate1.getTimeInMillis() < nextDate2.getTimeInMillis()) {
                return -1;
            }
            // At this point nextDate1 is not earlier, so the result is 1 only when it is strictly
            // later. Example: 9:00 against 8:00 returns 1, and 8:00 against 8:00 returns 0.
            if (nextDate1.getTimeInMillis() == nextDate2.getTimeInMillis()) {
                later = false;
            } else if (nextDate1.getTimeInMillis() <= nextDate2.getTimeInMillis()) {
                later = false;
            }
            return later ? 1 : 0;
        } else if (nextDate2 != null) {
            return 1;
        } else {
            return 0;
        }
    }
}
