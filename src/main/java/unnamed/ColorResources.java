/*
 * Holds a colour resource id that is filled in by reflection when the class initialises.
 */
package unnamed;

@ResourceName(name = "color_default")
public final class ColorResources {

    public static int colorDefault;

    static {
        ResourceResolver.resolveResources(ColorResources.class, ResourcePrefix.prefix);
    }

}
