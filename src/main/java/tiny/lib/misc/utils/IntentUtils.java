package tiny.lib.misc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import tiny.lib.misc.App;

public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * An intent for the registered implementation of cls (see App.registerImplementation).
     */
    public static Intent intentFor(Class cls) {
        return new Intent(App.getContext(), App.resolveClass(cls));
    }

    /**
     * Opens the store page of the package.
     */
    public static void openMarket(String packageName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.startActivity(intent);
    }

    /**
     * A receiver that tells its callback of each broadcast of one action.
     */
    public static final class ExBroadcastReceiver extends BroadcastReceiver {
        private final ReceiverCallback callback;

        private ExBroadcastReceiver(ReceiverCallback callback) {
            this.callback = callback;
        }

        public static ExBroadcastReceiver register(Context context, ReceiverCallback callback, String action) {
            final ExBroadcastReceiver receiver = new ExBroadcastReceiver(callback);
            context.registerReceiver(receiver, new IntentFilter(action));
            return receiver;
        }

        public final void unregister(Context context) {
            context.unregisterReceiver(this);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            callback.onTriggered();
        }
    }
}
