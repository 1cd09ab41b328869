package tiny.lib.sorm;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes the tokens of a DbDumper dump; each call returns this so calls can be chained.
 */
final class DumpWriter {
    private final Writer out;

    DumpWriter(Writer out) {
        this.out = out;
    }

    final DumpWriter write(String text) throws IOException {
        out.write(text);
        return this;
    }

    final DumpWriter writeEncoded(String value) throws IOException {
        out.write(DbDumper.encode(value));
        return this;
    }

    final DumpWriter writeSeparator() throws IOException {
        out.write(';');
        return this;
    }

    final DumpWriter newline() throws IOException {
        out.write('\n');
        return this;
    }

    final void close() throws IOException {
        out.close();
    }
}
