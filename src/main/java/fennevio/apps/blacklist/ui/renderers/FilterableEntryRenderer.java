package fennevio.apps.blacklist.ui.renderers;

import fennevio.apps.blacklist.utils.ContactInfo;

public abstract class FilterableEntryRenderer extends FilterableRenderer
{
    @Override
    protected void onWorkerMessage(final Object entry, final int afterActionMessage)
    {
        super.onWorkerMessage(entry, afterActionMessage);
    }

    /**
     * The same number-keyed lookup as findEntry. Callers treat null as no contact.
     */
    protected final ContactInfo lookupEntry(final String number)
    {
        return ((ContactInfo) getItem(number));
    }
}
