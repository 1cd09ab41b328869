package tiny.lib.misc.utils;

/**
 * Ids of the platform's internal resources, looked up by their full field name.
 */
public final class InternalResources {

    private InternalResources() {
    }

    /**
     * For example "com.android.internal.R.style.Theme_Dialog_Alert"; 0 when there is no such field.
     */
    public static int getId(String name) {
        final int typeDot = name.lastIndexOf('.');
        final int classDot = name.lastIndexOf('.', typeDot - 1);
        try {
            final Class type = Class.forName(name.substring(0, classDot) + "$" + name.substring(classDot + 1, typeDot));
            return type.getField(name.substring(typeDot + 1)).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
