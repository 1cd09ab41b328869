package fennevio.apps.blacklist.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class used to compile SQL statements without actually writing the SQL.
 *
 *
 */
public final class QueryBuilder {

    /**
     * Replace single quotes with two single quotes
     * so when they're passed as arguments to SQL queries they wont break.
     *
     * @param value the value to escape
     * @return the escaped value
     */
    private static String escape(final String value) {
        // Doubling quotes lets build() wrap the value in single quotes. For example, O'Brien
        // becomes O''Brien. Null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds an SQL string from the specified value.
     *
     * @param o the object to format as SQL string
     * @return the string formatted to be added to a query
     */
    private static String toSqlValue(final Object o) {
        String sqlValue = "";

        try {
            // Matches the exact class, so subclasses fall through to toString(). Booleans become
            // "1" or "0". If conversion throws, the result stays "".
            sqlValue = o == null ? "'null'" :
                    o.getClass().equals(Integer.class) ? Integer.toString(((Integer) o).intValue()) :
                            o.getClass().equals(Short.class) ? Short.toString(((Short) o).shortValue()) :
                                    o.getClass().equals(Long.class) ? Long.toString(((Long) o).longValue()) :
                                            o.getClass().equals(Float.class) ? Float.toString(((Float) o).floatValue()) :
                                                    o.getClass().equals(Double.class) ? Double.toString(((Double) o).doubleValue()) :
                                                            o.getClass().equals(Boolean.class) ? Integer.toString((((Boolean) o).booleanValue() ? 1 : 0)) :
                                                                    o.toString();
        } catch (Exception e) {
        }

        return sqlValue;
    }

    /**
     * Creates an empty query builder.
     */
    public QueryBuilder() {
    }


    /**
     * Adds a condition comparing the column value as being equal.
     *
     * @param column the fully qualified column name (May contain expressions like distinct(id) etc)
     * @param value  the value to compare to
     * @return this query builder
     */
    public final QueryBuilder addEquals(final String column, final Object value) {
        String val = toSqlValue(value);

        // toSqlValue yields null only when the value's own toString() does, and that is rejected
        // here.
        if (val == null)
            throw new NullPointerException();

        // A null value is kept as null, so that build() tests the column with IS NULL.
        conditions.add(new QueryCondition(FilterOperator.EQUALS, column, value == null ? null : escape(val)));
        return this;
    }

    /**
     * Adds a condition comparing the column value as being different.
     * Cases in which the column will NOT match, and thus not qualify this
     * condition:
     * <pre><code>
     * b == 'a'
     * b IS NULL
     * </code></pre>
     *
     * @param column the fully qualified column name
     * @param value  the value to compare to.
     * @return this query builder
     */
    public final QueryBuilder addNotEquals(final String column, final Object value) {
        String val = toSqlValue(value);

        // Unlike addEquals, a null result is turned into an empty string instead of throwing.
        if (val == null) val = "";

        conditions.add(new QueryCondition(FilterOperator.NOT_EQUALS, column, escape(val)));
        return this;
    }

    /**
     * Add a logical AND to the SQL statement. A trailing AND or OR is replaced.
     *
     * @return this query builder
     */
    public final QueryBuilder and() {
        // A trailing AND or OR is replaced, not doubled. Nothing is added at the start or right
        // after an open group, so "( AND" never forms.
        if (lastCondition() != null && (
                lastCondition().operator.equals(FilterOperator.AND) ||
                        lastCondition().operator.equals(FilterOperator.OR))) {

            conditions.set(conditions.size() - 1, new QueryCondition(FilterOperator.AND));

        } else if (conditions.size() > 0 && !((QueryCondition) conditions.get(conditions.size() - 1)).operator.equals(FilterOperator.GROUP_START)) {
            conditions.add(new QueryCondition(FilterOperator.AND));
        }
        return this;
    }

    /**
     * @return the last condition element in the list or null if there isn't one
     */
    private QueryCondition lastCondition() {
        return conditions.size() > 0 ? (QueryCondition) conditions.get(conditions.size() - 1) : null;
    }

    /**
     * Add a logical OR to the SQL statement. A trailing AND or OR is replaced.
     *
     * @return this query builder
     */
    public final QueryBuilder or() {

        // Same collapsing rule as and(): replace a trailing connector, and add nothing when the
        // list is empty or ends in a group start.
        if (lastCondition() != null && (
                lastCondition().operator.equals(FilterOperator.AND) ||
                        lastCondition().operator.equals(FilterOperator.OR))) {

            conditions.set(conditions.size() - 1, new QueryCondition(FilterOperator.OR));
        } else if (lastCondition() != null && !lastCondition().operator.equals(FilterOperator.GROUP_START)) {
            conditions.add(new QueryCondition(FilterOperator.OR));
        }

        return this;
    }

    /**
     * Start a group. Example:
     * <code>
     * SELECT * FROM PERSONS WHERE ((name='a' AND address='B') OR (id=5))
     * </code>
     * name='a' AND address='B' form one group and id=5 is the other.
     *
     * @return this query builder
     */
    public final QueryBuilder openGroup() {
        // depth counts open groups so that closeGroup() appends a GROUP_END only while one is
        // open.
        depth++;
        conditions.add(new QueryCondition(FilterOperator.GROUP_START));
        return this;
    }

    /**
     * Close a group (See open group). This will close the innermost grouping.
     *
     * @return this query builder
     */
    public final QueryBuilder closeGroup() {

        // Closing right after opening drops the group start, so no empty "()" is emitted.
        if (lastCondition() != null && lastCondition().operator.equals(FilterOperator.GROUP_START)) {
            conditions.remove(conditions.size() - 1);
            depth--;
        } else if (lastCondition() != null && (
                lastCondition().operator.equals(FilterOperator.AND) ||
                        lastCondition().operator.equals(FilterOperator.OR) ||
                        lastCondition().operator.equals(FilterOperator.NOT))) {

            // A dangling AND, OR or NOT is overwritten by the group end, so "(a AND" becomes
            // "(a)".
            QueryCondition end = new QueryCondition(FilterOperator.GROUP_END);
            if (conditions.size() > 0)
                conditions.set(conditions.size() - 1, end);
            depth--;

        } else if (depth > 0) {
            // Only reached with no dangling connector and at least one open group.
            conditions.add(new QueryCondition(FilterOperator.GROUP_END));
            depth--;
        }

        return this;
    }

    /**
     * The compiled statement, once built
     */
    CompiledQuery result = null;

    /**
     * A list of fully qualified column names.
     */
    final List columns = new ArrayList();

    /**
     * A list of grouping column names.
     */
    final List grouping = new ArrayList();

    /**
     * Conditions list
     */
    final List conditions = new ArrayList();

    /**
     * Number of open groups
     */
    private int depth = 0;

    /**
     * SELECT DISTINCT clause value
     */
    private boolean distinct = false;

    /**
     * Specifies the maximum number of rows to return.
     */
    private int limit;

    /**
     * Used with LIMIT-- this specifies the row to start at.
     */
    private int offset;

    /**
     * Build a SELECT query and return its result as a compiled query.
     *
     * @return the resulting query
     */
    public final CompiledQuery build() {


        // Remove trailing logic clauses (NOT, OR, AND, GROUP START) and group starts
        // that are not followed by a group end.
        ArrayList frame = new ArrayList();
        // The snapshot lets the loop below remove entries from conditions while walking backwards.
        frame.addAll(conditions);

        boolean trailing = true;
        // Walks from the end. Connectors and group starts are stripped until the first real entry.
        // u counts the group ends seen so far, which come later in the list.
        for (int i = frame.size() - 1, u = 0; i >= 0; i--) {
            QueryCondition e = (QueryCondition) frame.get(i);
            if (trailing) {

                switch (e.operator) {
                    case AND:
                        ;
                    case OR:
                        ;
                    case NOT:
                        ;
                    case GROUP_START:
                        conditions.remove(e);
                        break;
                    default:
                        trailing = false;
                }

            }

            if (e.operator == FilterOperator.GROUP_END) {
                u += 1;
            }

            // A group start with no unmatched group end after it is removed.
            if (e.operator == FilterOperator.GROUP_START && u == 0) {
                conditions.remove(e);
            } else if (e.operator == FilterOperator.GROUP_START) {
                u -= 1;
            }
        }

        // The query is compiled once. Later calls return the cached result, even if conditions
        // were added since.
        if (result == null) {
            result = new CompiledQuery();
            StringBuilder where = new StringBuilder();
            StringBuilder order = new StringBuilder();
            StringBuilder group = new StringBuilder();
            StringBuilder cols = new StringBuilder();

            // The columns list holds QueryCondition objects, and only their column field is read.
            if (columns.size() > 0) {

                result.columns = new String[columns.size()];

                int i = 0;

                for (Iterator it = columns.iterator(); it.hasNext(); i++) {
                    QueryCondition f = (QueryCondition) it.next();
                    result.columns[i] = f.column;
                    cols.append(f.column).append(",");
                }

            }

            if (grouping.size() > 0) {
                for (Iterator it = grouping.iterator(); it.hasNext(); ) {
                    QueryCondition f = (QueryCondition) it.next();
                    group.append(f.column).append(",");
                }
            }

            // After the first entry, every further entry is preceded by a space in both builders.
            boolean order_none = true;
            boolean where_none = true;

            for (Iterator it = conditions.iterator(); it.hasNext(); ) {

                ;

                QueryCondition f = (QueryCondition) it.next();

                if (!where_none)
                    where.append(" ");

                if (!order_none)
                    order.append(" ");

                switch (f.operator) {
                    // DESC is written to the order text only once an ORDER entry has been seen.
                    case DESC:
                        if (!order_none)
                            order.append("DESC");

                        break;
                    // Every value is quoted, numbers included. For example, id 5 gives "id = '5'".
                    // This relies on escape() having doubled embedded quotes.
                    // A null given to addEquals gives IS NULL instead.
                    case NOT_EQUALS:
                        where.append(f.column).append(" <> '").append(f.value).append("'");
                        break;

                    case EQUALS:
                        if (f.value == null)
                            where.append(f.column).append(" IS NULL");
                        else
                            where.append(f.column).append(" = '").append(f.value).append("'");
                        break;

                    case GREATER:
                        where.append(f.column).append(" > '").append(f.value).append("'");
                        break;

                    case SMALLER:
                        where.append(f.column).append(" < '").append(f.value).append("'");
                        break;

                    case LIKE:
                        where.append(f.column).append(" LIKE '").append(f.value).append("'");
                        break;

                    case AND:
                        // A connector is skipped while nothing has been written yet, so the clause
                        // never starts with AND or OR.
                        if (where_none && order_none) break;
                        where.append("AND");
                        break;

                    case OR:
                        if (where_none && order_none) break;
                        where.append("OR");
                        break;

                    case NOT:
                        where.append("NOT");
                        break;

                    case GROUP_START:
                        where.append("(");
                        break;

                    case GROUP_END:
                        where.append(")");
                        break;

                    case ORDER:
                        order.append(f.column).append(",");
                        order_none = false;
                        break;

                    // An operator with no case here wipes the conditions and the cached result
                    // before throwing.
                    default:
                        // Bad error, something went wrong. Reset
                        conditions.clear();
                        result = null;
                        throw new RuntimeException("Error compiling SQL statement.");
                } // switch

                where_none = false;
            } // for

            // Trim end of order / group
            result.name = where.toString().trim();
            result.order = stripTrailingComma(order.toString().trim());
            result.value = stripTrailingComma(group.toString().trim());
            result.limit = this.limit;
            result.offset = this.offset;

            // Conditions are cleared once compiled, so later calls see an empty list and return
            // the cached result.
            conditions.clear(); // Clean-up
        }

        return result;
    }

    /**
     * Removes at most one trailing comma. Null is returned as null.
     */
    private static String stripTrailingComma(String str) {

        if (str == null)
            return null;

        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }
}
