package fennevio.apps.blacklist.utils;

/**
 * A SELECT compiled by QueryBuilder: columns, WHERE text (name), ORDER BY, GROUP BY (value), and the
 * row window.
 */
public final class CompiledQuery {
    public String[] columns;
    public String name;
    public String order;
    public String value;
    public int limit;
    public int offset;
}
