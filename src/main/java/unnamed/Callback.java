package unnamed;

/**
 * Receives the rows of a query one at a time. A callback that has set its result asks the query
 * to stop reading further rows.
 */
public abstract class Callback {

    private Object result;

    public abstract void onResult(Object value);

    public boolean shouldStop() {
        return result != null;
    }

    public final void setResult(Object result) {
        this.result = result;
    }

    public final Object getResult() {
        return result;
    }
}
