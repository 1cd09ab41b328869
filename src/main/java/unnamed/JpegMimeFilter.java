/*
 * Entry type tied to the JPEG MIME type that reports itself as supported whenever it is asked.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class JpegMimeFilter extends BaseEntry2 {

	private static final Set SUPPORTED_TYPES = new HashSet(Arrays.asList("image/jpeg"));

	@Override
	public final boolean isSupported() {
		return true;
	}
}
