/*
 * Record for one row of a ListSelection, with visibility and checked flags; its fields are read
 * and written directly.
 */
package fennevio.apps.blacklist.ui.renderers;

final class SelectionItem
{
    public boolean visible;

    final ListSelection owner;

    String key;
    String number;
    String name;
    String type;

    public String title;

    public boolean checked;

    SelectionItem(final ListSelection owner)
    {
        super();
        this.owner = owner;
    }
}
