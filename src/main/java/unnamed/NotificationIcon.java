package unnamed;

import android.net.Uri;
import android.util.SparseArray;

import fennevio.apps.blacklist.R;

import java.util.ArrayList;
import java.util.HashMap;

import tiny.lib.misc.utils.StringUtils;

/**
 * Encapsulates the way notification icons are used throughout application
 */
public final class NotificationIcon {

    /**
     * Maps a short key, or for Uri icons the decoded Uri text, to its icon, so repeated lookups
     * return the same instance.
     */
    private static final HashMap byKey;
    private static final SparseArray namesById;
    private static final ArrayList all;

    /**
     * Set once by the first register call, so "app_icon_new" is the default; returned for anything
     * fromString cannot resolve.
     */
    private static NotificationIcon defaultInstance;

    static {
        byKey = new HashMap<String, NotificationIcon>();
        namesById = new SparseArray<String>();
        all = new ArrayList<NotificationIcon>();
        register("app_icon_new", R.drawable.ic_notify_app_new);
        register("app_omega_new", R.drawable.ic_notify_omega_new);
        register("app_icon", R.drawable.ic_stat_cm);
        register("app_icon_colored", R.drawable.ic_stat_app_color);
        register("cog", R.drawable.ic_stat_cog);
        register("cog_small", R.drawable.ic_stat_cog_small);
        register("sms", R.drawable.ic_stat_blocked_sms);
        register("sms_small", R.drawable.ic_stat_blocked_sms_small);
        register("sms_large", R.drawable.ic_stat_blocked_sms_large);
        register("call", R.drawable.ic_stat_blocked_call);
        register("call_small", R.drawable.ic_stat_blocked_call_small);
        register("call_large", R.drawable.ic_stat_blocked_call_large);
        register("call_mute", android.R.drawable.stat_notify_call_mute);
        register("chat", android.R.drawable.stat_notify_chat);
        register("error", android.R.drawable.stat_notify_error);
        register("missed_call", android.R.drawable.stat_notify_missed_call);
        register("more", android.R.drawable.stat_notify_more);
        register("sdcard", android.R.drawable.stat_notify_sdcard);
        register("sdcard_prepare", android.R.drawable.stat_notify_sdcard_prepare);
        register("sdcard_usb", android.R.drawable.stat_notify_sdcard_usb);
        register("sync", android.R.drawable.stat_notify_sync);
        register("sync_noanim", android.R.drawable.stat_notify_sync_noanim);
        register("voicemail", android.R.drawable.stat_notify_voicemail);
        register("bluetooth", android.R.drawable.stat_sys_data_bluetooth);
        register("download", android.R.drawable.stat_sys_download);
        register("download_done", android.R.drawable.stat_sys_download_done);
        register("headset", android.R.drawable.stat_sys_headset);
        register("phone_call", android.R.drawable.stat_sys_phone_call);
        register("call_forward", android.R.drawable.stat_sys_phone_call_forward);
        register("call_hold", android.R.drawable.stat_sys_phone_call_on_hold);
        register("speakerphone", android.R.drawable.stat_sys_speakerphone);
        register("upload", android.R.drawable.stat_sys_upload);
        register("upload_done", android.R.drawable.stat_sys_upload_done);
        register("vp_call", android.R.drawable.stat_sys_vp_phone_call);
        register("cp_call_hold", android.R.drawable.stat_sys_vp_phone_call_on_hold);
        register("warning", android.R.drawable.stat_sys_warning);
        register("market_update", R.drawable.stat_notify_marketplace_update);
    }

    private static void register(String str, int resId) {
        // The name must be stored before the icon is constructed, because that constructor reads
        // namesById to build its uriString.
        namesById.put(resId, str);
        final NotificationIcon icon = new NotificationIcon(resId);
        byKey.put(str, icon);
        all.add(icon);

        if (defaultInstance == null) {
            defaultInstance = icon;
        }
    }

    public final int resourceId;
    public final Uri uri;
    public final String uriString;

    private NotificationIcon(int resId) {
        resourceId = resId;
        uri = null;
        uriString = String.format("i://%s", namesById.get(resId));
    }

    /**
     * The Uri text is encoded so the stored string stays one token; fromString decodes it and uses
     * the decoded text as the byKey key.
     */
    private NotificationIcon(Uri uri) {
        resourceId = 0;
        this.uri = uri;
        uriString = String.format("e://%s", Uri.encode(uri.toString()));
    }

    @Override
    public final String toString() {
        return uriString;
    }

    public static NotificationIcon fromString(String string) {
        NotificationIcon icon = defaultInstance;
        if (!StringUtils.isEmpty(string)) {
            if (string.startsWith("i://")) {
                icon = (NotificationIcon) byKey.get(string.substring(4));
            } else if (string.startsWith("e://")) {
                // The decoded text is both the cache key and the Uri to parse, so a later call
                // with the same string finds the cached icon.
                string = Uri.decode(string.substring(4));
                icon = (NotificationIcon) byKey.get(string);
                if (icon == null) {
                    icon = new NotificationIcon(Uri.parse(string));
                    byKey.put(string, icon);
                    all.add(icon);
                }
            }
            if (icon == null) {
                icon = defaultInstance;
            }
        }
        return icon;
    }

    /**
     * Wraps the shared list, which also includes Uri icons cached by fromString.
     */
    public static tiny.lib.misc.utils.AbstractReadOnlyList getAll() {
        return new tiny.lib.misc.utils.ArrayReadOnlyList(all);
    }

    public static NotificationIcon getDefault() {
        return defaultInstance;
    }

}
