package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a text file (UTF-8) line by line: the number lists and .fpf files that are imported.
 */
public final class LineReader
{
    private final BufferedReader reader;

    private LineReader(final BufferedReader reader)
    {
        this.reader = reader;
    }

    public static LineReader create(final String path) throws IOException
    {
        return new LineReader(new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8")));
    }

    /**
     * The next line without its line end, or null at the end of the file.
     */
    public String readLine() throws IOException
    {
        return reader.readLine();
    }

    public void close() throws IOException
    {
        reader.close();
    }
}
