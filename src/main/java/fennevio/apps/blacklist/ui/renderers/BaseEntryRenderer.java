package fennevio.apps.blacklist.ui.renderers;

import fennevio.apps.blacklist.utils.ContactInfo;
import fennevio.apps.blacklist.utils.Utils;

import unnamed.RendererContext;

/**
 * Adds number-keyed contact lookups to GenericEntryRenderer.
 */
public abstract class BaseEntryRenderer extends GenericEntryRenderer
{
    /**
     * Callers treat a null result as no contact for the number.
     */
    protected final ContactInfo findEntry(final String number)
    {
        return (ContactInfo)getItem(number);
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
     * The normalized form is stored under the raw number. Later hasItem checks on the raw number
     * then see an entry.
     */
    protected final void bindNumber(final String number)
    {
        final String correctedNumber = Utils.normalizeNumber(number);
        putItem(number, correctedNumber);
    }
}
