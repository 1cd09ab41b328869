package fennevio.apps.blacklist.utils;

import android.app.Activity;
import android.view.WindowManager;

import fennevio.apps.blacklist.AppConfig;

/**
 * Window helpers for the screens: full screen as the settings ask.
 */
public final class DisplayUtils
{
    private DisplayUtils()
    {
    }

    public static void setFullscreen(final Activity activity)
    {
        setFullscreen(activity, AppConfig.isFullscreen());
    }

    public static void setFullscreen(final Activity activity, final boolean fullscreen)
    {
        if (fullscreen)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
