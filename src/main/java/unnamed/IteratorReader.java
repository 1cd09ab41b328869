/*
 * Reader that streams the strings from an iterator as one continuous run of characters, holding
 * only the current string and a read position into it. Both read methods rely on advance, which
 * moves to the next string and resets the position; null strings count as empty and are skipped.
 * After close, every read or ready call throws IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;

public final class IteratorReader extends Reader {
	private int position;
	private String current;
	private int length;
	private Iterator iterator; 
	
	public IteratorReader(Iterator source) {
		this.iterator = source;
	}

	@Override
	public final void close() {
		iterator = null;
	}

	private void ensureOpen() throws IOException {
		if (this.iterator == null) {
			throw new IOException("IteratorReader is closed");
		}
	}
	
	/**
	 * Returns false when the iterator has no more strings, clearing current so later reads find
	 * nothing left.
	 */
	private boolean advance() {
		if (iterator != null) {
			position = 0;
			if (iterator.hasNext()) {
				current = (String) iterator.next();
				length = ((current != null) ? current.length() : 0);
				return true;
			}
			current = null;
			length = 0;
		}
		return false;
	}

	@Override
	public final boolean markSupported() {
		return false;
	}

	@Override
	public final int read() throws IOException {
		synchronized (lock) {
			ensureOpen();
			do {
				if (position < length)
					return current.charAt(position++);
			} while (advance()); 
			return -1;
		}
	}

	@Override
	public final int read(char[] buffer, int offset, int count) 
		throws IOException 
	{
		int actuallyRead = 0;
		int actualLength;
		synchronized (lock) {
			ensureOpen();
			actualLength = buffer.length;
			if (((offset | count) < 0) || (offset > actualLength) 
				|| ((actualLength - offset) < count)) {
				String errorMsg = String.format("Array out of bound: %d, %d, %d", 
								Integer.valueOf(actualLength),
								Integer.valueOf(offset),
								Integer.valueOf(count));
				throw new IndexOutOfBoundsException(errorMsg);
			}
			
			if (count == 0) {
				actuallyRead = 0;
			}
			else {
				// Copies at most the rest of the current string per call and never spans two
				// strings; e.g. current "abc", position 1, count 5 copies "bc" and returns -1 + 3
				// = 2.
				while (true) {
					if (position < length) {
						actualLength = ((position + count) > length) ? 
								length : (position + count);
								current.getChars(position, actualLength, buffer, offset);
								actuallyRead = -position;
								actuallyRead += (position = actualLength);
								break;
					}
					else if (advance())		// try to advance iterator
						continue;
					actuallyRead = -1;
					break;
				}
			}
		}
		return actuallyRead;
	}


	@Override
	public final boolean ready() throws IOException {
		synchronized (lock) {
			ensureOpen();
		}
		return true;
	}	
	
}
