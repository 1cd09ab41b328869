package tiny.lib.misc.utils;

import java.util.AbstractList;

/**
 * A list that cannot be changed through this interface. Subclasses give get and the element count.
 */
public abstract class AbstractReadOnlyList<E> extends AbstractList<E> {

    @Override
    public abstract E get(int location);

    protected abstract int getCount();

    @Override
    public final int size() {
        return getCount();
    }
}
