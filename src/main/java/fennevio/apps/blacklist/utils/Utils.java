package fennevio.apps.blacklist.utils;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Small shared helpers; being final it cannot be subclassed.
 */
public final class Utils {

    /**
     * The day part of a log time, counted in days: "Today", "Yesterday", "3 days ago", then the
     * date.
     */
    public static CharSequence getRelativeTime(Context context, long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);
    }
}
