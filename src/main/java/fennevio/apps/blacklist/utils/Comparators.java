/*
 * Holds one shared DefaultComparator instance in a public static field.
 */
package fennevio.apps.blacklist.utils;

import java.util.Comparator;

public final class Comparators {
	   public static Comparator defaultComparator = new DefaultComparator();
}
