package tiny.lib.misc.utils;

import java.util.List;

/**
 * A read-only view of a list: later changes of the list show through.
 */
public final class ArrayReadOnlyList<E> extends AbstractReadOnlyList<E> {
    private final List<E> items;

    public ArrayReadOnlyList(List<E> items) {
        this.items = items;
    }

    @Override
    public final E get(int location) {
        return items.get(location);
    }

    @Override
    protected final int getCount() {
        return items.size();
    }
}
