package tiny.lib.misc.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fennevio.apps.blacklist.R;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The id of the application's resource of that type and name, 0 when there is none.
     */
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The large icon of the block-offer notification.
     */
    public static Bitmap loadOfferIcon(Resources resources) {
        return BitmapFactory.decodeResource(resources, R.drawable.ic_notify_app_new);
    }
}
