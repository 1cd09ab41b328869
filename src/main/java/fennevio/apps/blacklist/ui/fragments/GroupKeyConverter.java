/*
 * Maps a RawLogItem to its groupKey so that items can be keyed by group. A null input gives null
 * instead of throwing, and any other type fails the cast.
 */
package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.utils.Converter;

final class GroupKeyConverter implements Converter {
    final LoadLogsTask grouper;

    GroupKeyConverter(LoadLogsTask grouper) {
        this.grouper = grouper;
    }

    @Override
    public final Object convert(final Object input) {
        RawLogItem item = (RawLogItem) input;
        return item != null ? item.groupKey : null;
    }
}
