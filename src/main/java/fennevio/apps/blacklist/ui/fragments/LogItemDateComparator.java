/*
 * Orders raw log items newest first: a larger date sorts earlier and equal dates compare as 0.
 */
package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.db.raw.RawLogItem;

import java.util.Comparator;

final class LogItemDateComparator implements Comparator<Object>
{
	final LoadLogsTask	outer;

	LogItemDateComparator( final LoadLogsTask outer)
	{
		this.outer = outer;
	}

	@Override
	public final int compare( final Object object1, final Object object2)
	{
		final RawLogItem item1 = (RawLogItem) object1;
		final RawLogItem item2 = (RawLogItem) object2;

		// For dates 100 and 200, compare returns 1, so the item dated 200 comes first.
		return item1.date < item2.date ? 1 : item1.date > item2.date ? -1 : 0;
	}
}
