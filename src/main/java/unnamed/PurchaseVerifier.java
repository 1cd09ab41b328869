package unnamed;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import tiny.lib.billing.KeyProvider;
import tiny.lib.misc.App;

/**
 * Checks the Market's signature of a PURCHASE_STATE_CHANGED message and reads its orders.
 */
public final class PurchaseVerifier {

	/**
	 * Returns the purchases in signedData when signature is its SHA1withRSA signature under the
	 * public key of the registered KeyProvider (its key seed, Base64 X.509). Null when anything is
	 * missing, the signature does not match or the data cannot be read; without a KeyProvider
	 * every message is rejected.
	 */
	public static ArrayList<Purchase> verify(String signedData, String signature) {
		if (signedData == null || signature == null || signature.length() == 0)
			return null;
		try {
			KeyProvider keyProvider = (KeyProvider) App.getImplementation(KeyProvider.class);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(keyProvider.getKeySeed(), Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(signedData.getBytes("UTF-8"));
			if (!verifier.verify(Base64.decode(signature, Base64.DEFAULT)))
				return null;
			ArrayList<Purchase> purchases = new ArrayList<Purchase>();
			JSONArray orders = new JSONObject(signedData).optJSONArray("orders");
			if (orders != null)
				for (int i = 0; i < orders.length(); i++)
					purchases.add(Purchase.fromJson(orders.getJSONObject(i)));
			return purchases;
		} catch (Exception e) {
			Logger.error("PurchaseVerifier.verify()", e);
			return null;
		}
	}
}
