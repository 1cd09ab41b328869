/*
 * Returns a per-install identifier: a random UUID written once to a private file, read back on the
 * first call in each process and then cached in a static field.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class Installation {

	private static String cachedId = null;

	/**
	 * Synchronized so two threads cannot both create the file or race on the cache.
	 */
	public static synchronized String getInstallId(Context ctx) {
		if (cachedId == null) {
			File instFile = new File(ctx.getFilesDir(), "inst_info");

			try {
				if (!instFile.exists()) {
					FileOutputStream fos = new FileOutputStream(instFile);
					fos.write(UUID.randomUUID().toString().getBytes());
					fos.close();
				}
				RandomAccessFile raf = new RandomAccessFile(instFile, "r");
				byte[] buffer = new byte[(int) raf.length()];
				raf.readFully(buffer);
				raf.close();
				cachedId = new String(buffer);
			}
			catch (Exception e) {
				// Any I/O failure surfaces as an unchecked exception rather than as a null id.
				throw new RuntimeException(e);
			}
		}
		return cachedId;
	}

}
