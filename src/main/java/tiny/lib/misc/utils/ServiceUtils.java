package tiny.lib.misc.utils;

import android.app.ActivityManager;
import android.content.Context;

public final class ServiceUtils {

    private ServiceUtils() {
    }

    public static boolean isServiceRunning(Context context, String className) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName()))
                return true;
        }
        return false;
    }
}
