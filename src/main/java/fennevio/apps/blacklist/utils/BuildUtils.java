package fennevio.apps.blacklist.utils;

import android.content.pm.ApplicationInfo;

import tiny.lib.misc.App;

/**
 * Tells a release build from a debuggable one; the start screen shows its developer layout in the
 * latter.
 */
public final class BuildUtils
{
    private static Boolean releaseBuild;

    private BuildUtils()
    {
    }

    public static void initialize()
    {
        releaseBuild = (App.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public static boolean isReleaseBuild()
    {
        if (releaseBuild == null)
            initialize();

        return releaseBuild;
    }
}
