package fennevio.apps.blacklist.utils;

import java.util.Comparator;

/**
 * The default order of phone entries: log entries newest first, other entries by name, then number,
 * ignoring case (missing values last).
 */
final class DefaultComparator implements Comparator {

    private static int compareText(String a, String b) {
        if (a == null) {
            return b == null ? 0 : 1;
        }
        return b == null ? -1 : a.compareToIgnoreCase(b);
    }

    @Override
    public final int compare(Object o1, Object o2) {
        if (o1 instanceof LogEntry && o2 instanceof LogEntry) {
            long d1 = ((LogEntry) o1).date;
            long d2 = ((LogEntry) o2).date;
            return d1 == d2 ? 0 : (d1 > d2 ? -1 : 1);
        }
        BlacklistEntry e1 = (BlacklistEntry) o1;
        BlacklistEntry e2 = (BlacklistEntry) o2;
        int result = compareText(e1.name, e2.name);
        return result != 0 ? result : compareText(e1.number, e2.number);
    }
}
