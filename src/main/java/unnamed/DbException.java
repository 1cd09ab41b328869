package unnamed;

/**
 * A failed database operation of a persistent object.
 */
public class DbException extends RuntimeException {

    public DbException() {
        super();
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
