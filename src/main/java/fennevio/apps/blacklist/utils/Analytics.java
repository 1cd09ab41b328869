package fennevio.apps.blacklist.utils;

import android.content.Context;

public final class Analytics
{
    /**
     * Calls Ut twice, first with no arguments, then with the context and key string.
     */
    public static void initAnalytics(Context paramContext)
    {
        com.flurry.android.Aenean.Ut();
        com.flurry.android.Aenean.Ut(paramContext, "YOUR_FLURRY_API_KEY");
    }

}
