package tiny.lib.sorm;

/**
 * A query that loads in the background for a fragment: it is released when the fragment's view
 * goes and reattached when the fragment is attached again.
 */
public interface QueryLoader {

    void release();

    void reattach();
}
