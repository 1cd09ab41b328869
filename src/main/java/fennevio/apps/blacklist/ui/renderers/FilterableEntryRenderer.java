/*
 * Abstract renderer that adds a typed lookup, lookupEntry, returning the BlacklistEntry cached for
 * a number, for subclasses that filter rows.
 */
package fennevio.apps.blacklist.ui.renderers;

import fennevio.apps.blacklist.utils.BlacklistEntry;


public abstract class FilterableEntryRenderer extends MatchingRenderer
{
    @Override
    protected void onWorkerMessage(final Object entry, final int afterActionMessage)
    {
        super.onWorkerMessage(entry, afterActionMessage);
    }

    protected final BlacklistEntry lookupEntry(final String number)
    {
        return ((BlacklistEntry) getItem(number));
    }
}
