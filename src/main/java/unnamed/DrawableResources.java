/*
 * Holds drawable resource ids resolved by reflection on first use. A field whose own name finds no
 * id retries with default_img.
 */
package unnamed;

@ResourceName(name = "default_img")
public final class DrawableResources {

    public static int defaultImage;

    public static int placeholder;

    public static int errorImage;

    static {
        ResourceResolver.resolveResources(DrawableResources.class, ResourcePrefix.prefix);
    }

}
