/*
 * Supplies the field-name prefix that the resource classes pass to ResourceResolver; it is null
 * here.
 */
package unnamed;

public final class ResourcePrefix extends ResourceResolver {

    public static final String prefix = null;

}
