package fennevio.apps.blacklist.utils;

/**
 * Internal class representing a filter condition of the SQL query.
 *
 */
final class QueryCondition {

    /**
     * The operator of the concition
     */
    final FilterOperator operator;

    /**
     * The fully qualified column name
     */
    String column;

    /**
     * The value to compare to
     */
    String value;

    /**
     * Constructor init with 3 args
     *
     * @param op     the FilterOperator
     * @param column the fully qualified column name
     * @param value  the value
     */
    public QueryCondition(final FilterOperator op, final String column, final String value) {
        // The value is stored as given. QueryBuilder passes it already escaped, and build() wraps
        // it in single quotes.
        operator = op;
        this.column = column;
        this.value = value;
    }

    /**
     * @param op the operator of this element
     */
    public QueryCondition(final FilterOperator op) {
        // Operator-only entries such as AND, OR, NOT and group markers leave column and value
        // null. build() reads only their operator.
        operator = op;
    }

}
