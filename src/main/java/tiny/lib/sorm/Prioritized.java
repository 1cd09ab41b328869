package tiny.lib.sorm;

/**
 * An item kept in order by a long priority (see OrderedCollection).
 */
public interface Prioritized {

    long getPriority();

    /**
     * Returns the previous priority.
     */
    long setPriority(long priority);
}
