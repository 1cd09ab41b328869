package fennevio.apps.blacklist.ui.base;

/**
 * The text a list is filtered by; rows highlight it in their title.
 */
public final class EntryFilter
{
    public final String text;
    public final int color;

    public EntryFilter(final String text, final int color)
    {
        this.text = text;
        this.color = color;
    }
}
