/*
 * Holds an integer kind together with a list of items, both stored exactly as passed in.
 */
package fennevio.apps.blacklist.ui.renderers;

import java.util.ArrayList;

final class ListSelection {
    int kind;
    ArrayList items;

    public ListSelection(int kind, ArrayList items)
    {
        this.kind = kind;
        this.items = items;
    }
}
