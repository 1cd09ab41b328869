package fennevio.apps.blacklist.ui.renderers;

/**
 * One selectable row, tied to the SelectionList that created it. The owner is fixed at
 * construction.
 */
final class SelectionItem
{
    public boolean visible;

    final SelectionList owner;

    String key;
    String number;
    String name;
    String type;

    public String title;

    public boolean checked;

    SelectionItem(final SelectionList owner)
    {
        super();
        this.owner = owner;
    }
}
