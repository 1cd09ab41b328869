/*
 * Holds the lists subtitle and flag that ProfileRenderer caches for each profile row.
 */
package fennevio.apps.blacklist.ui.widgets;

final class ContentRenderer
{

    boolean showLists;
    String listsLabel;

    private ContentRenderer()
    {
    }

    ContentRenderer(byte ignored)
    {
        this();
    }
}
