package fennevio.apps.blacklist.ui.controls;

/**
 * Told by a TouchListView that a row was dragged from one position to another.
 */
public interface DropListener
{
    void onItemMoved(int from, int to);
}
