package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes a text file (UTF-8), replacing what the file held: the exported number lists.
 */
public final class TextWriter
{
    private final Writer writer;

    private TextWriter(final Writer writer)
    {
        this.writer = writer;
    }

    public static TextWriter open(final String path) throws IOException
    {
        return new TextWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"));
    }

    public void write(final String text) throws IOException
    {
        writer.write(text);
    }

    public void close() throws IOException
    {
        writer.close();
    }
}
