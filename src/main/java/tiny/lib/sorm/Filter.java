package tiny.lib.sorm;

/**
 * Lets a QueryBuilder pass on only the rows it accepts.
 */
public interface Filter {

    boolean accept(PersistentDbObject item);
}
