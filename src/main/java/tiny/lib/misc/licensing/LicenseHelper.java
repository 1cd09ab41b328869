package tiny.lib.misc.licensing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import tiny.lib.misc.App;

/**
 * The licence check, and the resolver of the resource names written in injection annotations.
 */
public final class LicenseHelper {

    private LicenseHelper() {
    }

    /** The key app that licenses this one. */
    private static final String KEY_PACKAGE = "fennevio.apps.blacklist.key";

    /**
     * Licensed when the key app is installed and signed with this app's certificate; unlicensed
     * otherwise and on any lookup failure.
     */
    public static boolean isLicensed() {
        try {
            final Context context = App.getContext();
            return context.getPackageManager().checkSignatures(context.getPackageName(), KEY_PACKAGE)
                    == PackageManager.SIGNATURE_MATCH;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fills ids with the id of each name, written "R.type.entry" (0 where there is no such
     * resource). False when a name is not of that form.
     */
    public static boolean resolveResources(Context context, String[] names, int[] ids) {
        final Resources resources = context.getResources();
        final String packageName = context.getPackageName();
        for (int i = 0; i < names.length; i++) {
            final String[] parts = names[i].split("\\.");
            if (parts.length != 3 || !"R".equals(parts[0]))
                return false;
            ids[i] = resources.getIdentifier(parts[2], parts[1], packageName);
        }
        return true;
    }
}
