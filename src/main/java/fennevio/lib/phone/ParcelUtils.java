package fennevio.lib.phone;

import android.os.Parcel;
import android.util.Base64;

import unnamed.Logger;

/**
 * The daemon hands data to the app as a String: the Base64 of a marshalled Parcel.
 */
public final class ParcelUtils {
	private ParcelUtils() {
	}

	/**
	 * @return the Parcel at position 0, or null for null or undecodable data
	 */
	public static Parcel parseData(final String data) {
		if (data == null) return null;
		try {
			final byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
			final Parcel parcel = Parcel.obtain();
			parcel.unmarshall(bytes, 0, bytes.length);
			parcel.setDataPosition(0);
			return parcel;
		} catch (final Exception ex) {
			Logger.error("ParcelUtils.parseData()", ex);
			return null;
		}
	}

	/**
	 * The inverse of parseData; the parcel is left as it is.
	 */
	public static String encodeData(final Parcel parcel) {
		return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
	}
}
