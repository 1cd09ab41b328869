package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ListHolder {

    protected ArrayList items;

    public ListHolder() {
        items = new ArrayList();
    }

    /**
     * Adds item to the list
     */
    public final void addItem(Updatable media) {
        // Duplicates by equals are ignored, and onItemAdded fires only for new items.
        if (!items.contains(media)) {
            items.add(media);
            onItemAdded(media);
        }
    }

    /**
     * Removes item from the list
     */
    public final void removeItem(Updatable media) {
        items.remove(media);
        // onItemRemoved fires even when the item was not in the list.
        onItemRemoved(media);
    }

    /**
     * Clears the list held by the multimedia content
     */
    public final void clearItems() {
        // Runs before clear, so subclasses still see the items.
        onClearing();
        items.clear();
    }

    /**
     * Notifies all items that content has changed
     */
    protected final void notifyItems() {
        // apply must not add or remove items, or the iteration throws
        // ConcurrentModificationException.
        Iterator itemsIter = items.iterator();
        while (itemsIter.hasNext()) {
            ((Updatable) itemsIter.next()).apply();
        }
    }

    protected void onItemAdded(Updatable media) {

    }

    protected void onItemRemoved(Updatable media) {

    }

    protected void onClearing() {

    }
}
