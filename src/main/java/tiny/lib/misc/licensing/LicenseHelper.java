package tiny.lib.misc.licensing;

import android.content.Context;
import android.content.res.Resources;

/**
 * The licence check, and the resolver of the resource names written in injection annotations.
 */
public final class LicenseHelper {

    private LicenseHelper() {
    }

    /**
     * There is no licence source in this build (the key app is not part of it), so the answer is
     * always unlicensed.
     */
    public static boolean isLicensed() {
        return false;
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
