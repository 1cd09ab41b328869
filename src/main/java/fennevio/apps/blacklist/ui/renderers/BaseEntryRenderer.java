package fennevio.apps.blacklist.ui.renderers;

import fennevio.apps.blacklist.utils.BlacklistEntry;

import fennevio.apps.blacklist.utils.PhoneUtils;

import unnamed.RendererContext;

/**
 * Adds number-keyed contact lookups to GenericEntryRenderer.
 */
public abstract class BaseEntryRenderer extends GenericEntryRenderer
{
    /**
     * Callers treat a null result as no contact for the number.
     */
    protected final BlacklistEntry findEntry(final String number)
    {
        return (BlacklistEntry)getItem(number);
    }

    public BaseEntryRenderer(final RendererContext context)
    {
        super(context);
    }

    public BaseEntryRenderer() {}

    @Override
    protected void onWorkerMessage(final Object entry, final int afterActionMessage)
    {
        super.onWorkerMessage(entry, afterActionMessage);
    }

    /**
     * The contact found for the normalized number (null when there is none) is stored under the
     * raw number, where findEntry reads it. Later isCached checks on the raw number then see it.
     */
    protected final void bindNumber(final String number)
    {
        final String correctedNumber = PhoneUtils.normalizeNumber(number);
        putItem(number, PhoneUtils.findContact(correctedNumber));
    }
}
