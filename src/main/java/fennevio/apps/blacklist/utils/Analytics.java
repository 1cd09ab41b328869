package fennevio.apps.blacklist.utils;

import android.content.Context;

public final class Analytics
{
    /**
     * Counts a page view, then starts the analytics session with the context and key string.
     */
    public static void initAnalytics(Context paramContext)
    {
        com.flurry.android.FlurryAgent.onPageView();
        com.flurry.android.FlurryAgent.onStartSession(paramContext, "YOUR_FLURRY_API_KEY");
    }

}
