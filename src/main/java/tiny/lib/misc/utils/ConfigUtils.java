package tiny.lib.misc.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Build settings read from the application's meta-data in the manifest.
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    private static Bundle getMetaData(Context context) {
        try {
            final ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getString(Context context, String key, String def) {
        final Bundle metaData = getMetaData(context);
        if (metaData == null || !metaData.containsKey(key))
            return def;
        final Object value = metaData.get(key);
        return value != null ? value.toString() : def;
    }

    /**
     * -1 when the key is absent or not an integer.
     */
    public static int getInt(Context context, String key) {
        final Bundle metaData = getMetaData(context);
        if (metaData == null)
            return -1;
        final Object value = metaData.get(key);
        return value instanceof Integer ? (Integer) value : -1;
    }
}
