/*
 * Holds a class together with a Bundle of extras. Both are fixed at construction and are not
 * checked for null.
 */
package fennevio.apps.blacklist.ui;

import android.os.Bundle;

final class LaunchEntry
{
	final Class clazz;
	final Bundle extras;
	
	LaunchEntry(final Class clazz2, final Bundle extras2)
	{
		clazz = clazz2;
		extras = extras2;
	}
}
