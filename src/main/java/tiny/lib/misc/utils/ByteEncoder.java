package tiny.lib.misc.utils;

import android.util.Base64;

public final class ByteEncoder {

    private ByteEncoder() {
    }

    /**
     * The bytes as Base64 text on one line.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
