/*
 * A BufferedWriter with an 8192-character buffer. Instead of failing on a null string, it writes
 * the literal text "null", matching how string concatenation prints null.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

final class NullSafeWriter extends BufferedWriter {
    final TextOutput owner;

    public NullSafeWriter(TextOutput _owner, Writer writer) {
        super(writer, 0x2000);
        owner = _owner;
    }

    public final void write(String s)
            throws IOException {
        super.write(s != null ? s : "null");
    }

    public final void write(String s, int i, int j)
            throws IOException {
        // For a null string, the offset and length index into "null", so only 0 to 4 characters
        // can be written from it.
        super.write(s != null ? s : "null", i, j);
    }
}
