package fennevio.lib.phone;

import java.io.IOException;
import java.io.InputStream;

import tiny.lib.misc.App;

/**
 * The packed daemon, stored as the assets daemon/0, daemon/1, ... of bufferSize bytes each (the
 * last one shorter). Subclasses read it block by block through process.
 */
public abstract class BlockInputStream extends InputStream {
	protected int bufferSize = 4096;

	/**
	 * Copies len bytes from offset off of block number block into dst at dstOff.
	 *
	 * @return the number of bytes copied, 0 past the end of the data
	 */
	protected int process(final int block, final byte[] dst, final int off, final int len, final int dstOff) {
		InputStream in = null;
		try {
			in = App.getContext().getAssets().open("daemon/" + block);
			int skipped = 0;
			while (skipped < off) {
				final long step = in.skip(off - skipped);
				if (step <= 0) return 0;
				skipped += step;
			}
			int copied = 0;
			while (copied < len) {
				final int read = in.read(dst, dstOff + copied, len - copied);
				if (read <= 0) break;
				copied += read;
			}
			return copied;
		} catch (final IOException ex) {
			// no such block: end of the data
			return 0;
		} finally {
			if (in != null) try {
				in.close();
			} catch (final IOException ex) {
			}
		}
	}
}
