package fennevio.apps.blacklist.utils;

import android.content.Context;

import unnamed.Logger;

/**
 * Counts the SMS blocked since the process started.
 */
public final class SmsBlockTracker {
    private static int blockedCount;

    private SmsBlockTracker() {
    }

    public static synchronized void onSmsBlocked(Context context) {
        blockedCount++;
        Logger.debug("SmsBlockTracker: %d SMS blocked since start", blockedCount);
    }
}
