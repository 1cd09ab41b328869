package fennevio.lib.phone;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

import unnamed.Logger;

/**
 * Custom input stream, that unpacks daemon when needed
 */
public final class DaemonInputStream extends BlockInputStream {
	/**
	 * Absolute byte offset of the next read across all blocks; only the read methods and skip
	 * advance it.
	 */
	private int position = 0;

	/**
	 * Create unique file without actually putting something in it
	 * 
	 * @param parentDir
	 *            Where to create file
	 * @return Created file object
	 */
	static File createUniqueFile(final File parentDir) {
		File file = null;

		try {
			// Tries nanosecond timestamps until one names nothing existing in parentDir. The file
			// itself is not created here.
			while (file == null || file.exists()) {
				final String filename = Long.toString(System.nanoTime());
				file = new File(parentDir, filename);
			}
		} catch (final Exception ex) {
			try {
				// Unlike the loop above, this fallback does create an empty file on disk.
				file = File.createTempFile("123", "321", parentDir);
			} catch (final Exception ex2) {
				try {
					// The last resort uses a fixed name, which may already exist.
					file = new File(parentDir, "fennevio.daemon");
				} catch (final Exception ex3) {
					Logger.debug("WTF!");
					file = null;
				}
			}
		}

		return file;
	}

	/**
	 * Unpack zip file to output location
	 * 
	 * @param outputFile
	 *            Where to write the unpacked entry
	 * @return Was operation successful?
	 */
	public final boolean unpackDaemon(final File outputFile) {
		boolean result = true;

		BufferedInputStream zin = null;
		FileOutputStream fout = null;
		ZipInputStream zis = null;

		try {
			// Reads from this stream's current position. Only the first zip entry is extracted;
			// later entries are ignored.
			zin = new BufferedInputStream(this, bufferSize);
			zis = new ZipInputStream(zin);

			fout = new FileOutputStream(outputFile);

			// An empty or non-zip stream has no entry, so the method returns false.
			if (zis.getNextEntry() == null) { throw new Exception("Error in zip stream!"); }

			final byte[] buffer = new byte[bufferSize];
			int read = 0;

			while ((read = zis.read(buffer)) > 0)
				fout.write(buffer, 0, read);

			if (outputFile == null || !outputFile.exists()) {
				throw new Exception("Result file does not exists!");
			}
		} catch (final Exception ex) {
			Logger.error("DaemonInputStream.unpackDaemon()", ex);
			result = false;
		} finally {
			// Each close is guarded on its own so one failure does not skip the others. Closing a
			// wrapper also closes this stream.
			if (zin != null) try {
				zin.close();
			} catch (final Exception ex) {
				Logger.error("DaemonInputStream.unpackDaemon()", ex);
			}
			if (fout != null) try {
				fout.close();
			} catch (final Exception ex) {
				Logger.error("DaemonInputStream.unpackDaemon()", ex);
			}
			if (zis != null) try {
				zis.close();
			} catch (final Exception ex) {
				Logger.error("DaemonInputStream.unpackDaemon()", ex);
			}
		}

		return result;
	}

	/**
	 * Read into given buffer from specified input stream offset with knowledge about block size
	 * 
	 * @param buffer
	 * @param offset
	 * @param length
	 * @return Number of bytes actually read
	 */
	private int readAt(final byte[] buffer, final int offset, final int length) {
		int bufferIndex = 0;
		// Example with bufferSize 4096: offset 5000 gives block 1 and in-block offset 904. The
		// first chunk is then at most 3192 bytes, and later blocks start at 0.
		int currentBlock = offset / bufferSize;
		int currentOffset = offset - currentBlock * bufferSize;

		while (bufferIndex < length) {
			int currentLength = 0;

			if (bufferSize - currentOffset > length - bufferIndex) {
				currentLength = length - bufferIndex;
			} else {
				currentLength = bufferSize - currentOffset;
			}

			final int read = process(currentBlock++, buffer, currentOffset, currentLength, bufferIndex);

			// A zero-byte block read ends the loop, so the result can be shorter than length.
			if (read == 0) break;

			bufferIndex += read;
			currentOffset = 0;
		}

		return bufferIndex;
	}

	@Override
	public final int read() {
		final byte[] buffer = new byte[1];
		// -1 only at end of data, otherwise the byte as 0..255
		return readAt(buffer, position++, 1) == 0 ? -1 : buffer[0] & 0xFF;
	}

	@Override
	public final int available() {
		// Always 0, because the remaining size is not tracked.
		return 0;
	}

	@Override
	public final void close() throws IOException {
		super.close();
	}

	@Override
	public final void mark(final int readlimit) {
	}

	@Override
	public final boolean markSupported() {
		return false;
	}

	@Override
	public final int read(final byte[] buffer) {
		final int read = readAt(buffer, position, buffer.length);
		position += read;
		return read;
	}

	@Override
	public final int read(final byte[] buffer, final int offset, final int length) throws IOException {
		return super.read(buffer, offset, length);
	}

	@Override
	public final void reset() throws IOException {
		throw new IOException("Unsupported!");
	}

	@Override
	public final long skip(final long byteCount) {
		// Moves the position without reading any block and always reports the full count as
		// skipped.
		position += byteCount;
		return byteCount;
	}
}
