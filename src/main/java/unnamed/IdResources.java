/*
 * Holds id resources resolved by reflection on first use. Without a ResourceName annotation, a
 * name that finds no id only logs a warning and the field stays 0.
 */
package unnamed;

public final class IdResources {

    public static int summary;
    public static int caption;
    public static int label;
    public static int titleText;
    public static int subtitle;
    public static int icon;
    public static int badge;

    static {
        ResourceResolver.resolveResources(IdResources.class, ResourcePrefix.prefix);
    }

}
