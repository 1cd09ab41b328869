/*
 * Writes each registered entity table to a line-based text stream and reads such a stream back
 * into the database. dump walks the registry's entity classes and, for each one not filtered out,
 * dumpTable emits a TABLE line, a COLUMNS line and one ROW line per row ordered by _ID, then a
 * blank line. restore maps table names back to classes and hands each TABLE block to restoreTable,
 * which clears the table and inserts the decoded rows. encode and decode share one escaping
 * scheme: a leading '=' and whitespace, ';' and '%' written as percent-escaped UTF-8 bytes.
 */
package tiny.lib.sorm;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Logger;
import unnamed.SormException;

public final class DbDumper {

    /**
     * Session whose db handle runs the queries and inserts and whose writable flag gates restore.
     */
    private final Session connection;
    /**
     * Source of the entity classes that dump iterates and that restore matches table names
     * against.
     */
    private final DatabaseConfig registry;

    DbDumper(Session db, DatabaseConfig reg) {
        connection = db;
        registry = reg;
    }

    /**
     * Returns false as soon as one table fails to write, and later tables are left out of the
     * stream. filter lists classes to leave out, compared by identity; null dumps all of them.
     */
    public final boolean dump(OutputStream out, Class[] filter) {

        boolean success = true;
        // Text is written in the platform default charset, which restore also uses for reading.
        OutputStreamWriter writer = new OutputStreamWriter(out, CHARSET);
        DumpWriter dumper = new DumpWriter(writer);

        try {
            for (Class clazz : (List<Class>) registry.getEntities()) {
                boolean skip = false;
                if (filter != null) {
                    for (Class ignored : filter) {
                        if (ignored == clazz) {
                            skip = true;
                            break;
                        }
                    }
                }
                if (!skip && !dumpTable(clazz, dumper)) {
                    success = false;
                    break;
                }
            }
        } finally {
            // Runs even when a table throws; the dumper is closed before the writer it wraps, and
            // close errors are discarded so they never change the result. Closing the writer also
            // closes out.
            try {
                dumper.close();
            } catch (IOException e) {
                // ignore
            }
            try {
                writer.close();
            } catch (IOException e) {
                // ignore
            }
        }
        return success;
    }

    /**
     * Returns false only on an IOException from the writer; the cursor is closed on both the
     * success and the failure path.
     */
    private boolean dumpTable(Class table, DumpWriter dumper) {

        final String tableName = PersistentDbObject.getTableName(table);
        Cursor cursor = null;
        try {
            dumper.write("TABLE ").writeEncoded(tableName).newline();

            // Selects every column of every row sorted by _ID; the same cursor gives
            // getColumnMapping the column layout.
            cursor = connection.db.query(tableName, null, null, null, null, null, BaseColumns._ID);
            ColumnMapping columnsInfo = PersistentDbObject.getColumnMapping(table, cursor);
            dumper.write("COLUMNS ");
            // Null entries are cursor columns without a mapped field; skipping them here and in
            // the row loop keeps each ROW token aligned with its COLUMNS name. For example,
            // columns [_id, null, name] write two names and two values per row.
            for (FieldInfo field : columnsInfo.columns) {
                if(field == null)
                    continue;
                dumper.writeEncoded(field.name).writeSeparator();
            }
            dumper.newline();

            final int nCols = columnsInfo.columns.length;
            while(cursor.moveToNext()) {
                dumper.write("ROW ");
                for (int i = 0; i < nCols; i++) {
                    if(columnsInfo.columns[i] == null)
                        continue;
                    // Index i is both the cursor column and the mapping slot, which is why the row
                    // loop walks columns by index, unlike the header loop.
                    dumper.writeEncoded(cursor.getString(i)).writeSeparator();
                }
                dumper.newline();
            }
            cursor.close();
            // The blank line ends the block; restoreTable's row loop consumes it as the first
            // non-ROW line.
            dumper.newline();

            return true;

        } catch (IOException e) {
            Logger.debug("dumpCollection failed", e);
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Throws SormException on a read-only connection. Dump table names are matched to registered
     * classes by their table names. An unknown table is skipped: its lines, like any other line
     * outside a table block, are logged and ignored.
     */
    public final boolean restore(InputStream in) {

        if(!connection.writable) {
            throw new SormException("Database not writable");
        }

        InputStreamReader reader = new InputStreamReader(in, CHARSET);
        LargeBufferedReader dumper = new LargeBufferedReader(reader);
        boolean success = true;
        // Built once before reading, so each TABLE line costs a single lookup by decoded name.
        final HashMap tablesMap = new HashMap();
        final List<Class> knownTables = registry.getEntities();
        for (Class table : knownTables) {
            tablesMap.put(PersistentDbObject.getTableName(table), table);
        }

        try {
            String line;
            while((line = dumper.readLine()) != null) {
                // Trimming removes trailing CR and surrounding spaces, so whitespace-only lines
                // count as blank.
                line = line.trim();
                if(line.length() == 0) {
                    continue;
                }
                if(line.startsWith("TABLE ")) {
                    // The text after the 6-character "TABLE " prefix is an encoded name. decode
                    // throws a RuntimeException for a name that lacks the leading '='; that is not
                    // an IOException, so it leaves this method, though the finally block still
                    // closes the readers.
                    String tableName = decode(line.substring(6));
                    Class table = (Class) tablesMap.get(tableName);
                    if (table == null) {
                        Logger.warn("Unknown table %s in dump", tableName);
                    } else if(!restoreTable(table, dumper)) {
                        success = false;
                        // A failing table stops the restore at once, and later blocks are not
                        // read.
                        break;
                    }
                } else {
                    Logger.debug("Unrecognized dump line '%s'", line);
                }
            }
        } catch (IOException e) {
            Logger.debug("restoreDump failed", e);
            success = false;
        } finally {
            try {
                dumper.close();
            } catch (IOException e) {
                // ignore
            }
            try {
                reader.close();
            } catch (IOException e) {
                // ignore
            }
        }

        return success;
    }

    /**
     * Returns false when the COLUMNS line is missing or malformed, on an IOException, or straight
     * away on a failed insert, without reading the remaining rows.
     */
    private boolean restoreTable(Class table, LargeBufferedReader reader) {

        try {

            String strColumns = reader.readLine();
            if (strColumns == null || !strColumns.startsWith("COLUMNS ")) {
                Logger.warn("Dump malformed");
                return false;
            }

            final String tableName = PersistentDbObject.getTableName(table);
            // Opened only so getColumnMapping can read the live column layout; the cursor is
            // closed before any rows are read.
            Cursor cursor = connection.db.query(tableName, null, null, null, null, null, null);
            ColumnMapping columnsInfo = PersistentDbObject.getColumnMapping(table, cursor);
            cursor.close();

            DumpTokenizer tokenizer = new DumpTokenizer();
            List<String> columns = new ArrayList<String>();
            int nNamed = 0;
            // Skips the 8-character "COLUMNS " prefix. Each dump column becomes the matching field
            // name or a null placeholder, so positions stay aligned with ROW tokens. Dump columns
            // _id, name and old against a table lacking old give [_id, name, null] and nNamed 2.
            tokenizer.start(strColumns.substring(8), 0);
            String token;
            while ((token = tokenizer.next()) != null) {
                String toCheck = decode(token);
                boolean found = false;
                for (FieldInfo check : columnsInfo.columns) {
                    if (check != null && check.name.equals(toCheck)) {
                        found = true;
                        columns.add(check.name);
                        nNamed++;
                        break;
                    }
                }
                if (!found) {
                    columns.add(null);
                }
            }

            // The table is cleared through the session, with no where clause or arguments, before
            // any row is inserted.
            connection.delete(tableName, null, null);
            // One ContentValues is reused for every row and cleared after each insert, so values
            // from a previous row never carry into the next.
            ContentValues row = new ContentValues(nNamed);
            String[] colNames = columns.toArray(new String[columns.size()]);
            // The loop ends at the first line that doesn't start with "ROW ", and that line is
            // consumed; in a dump from dumpTable it is the blank line after the rows.
            while((strColumns = reader.readLine()) != null && strColumns.startsWith("ROW ")) {
                // With no recognised column there is nothing to insert, so rows are read and
                // dropped.
                if (nNamed == 0) {
                    continue;
                }
                tokenizer.start(strColumns, 4);
                int i = 0;
                while ((token = tokenizer.next()) != null) {
                    if (colNames[i] != null) {
                        // Tokens under a null placeholder are dropped; decode maps an empty token
                        // to null.
                        row.put(colNames[i], decode(token));
                    }
                    i++;
                }
                // insert returns -1 on failure, which makes restore stop with false.
                if (connection.db.insert(tableName, null, row) == -1) {
                    return false;
                }
                row.clear();
            }
            return true;

        } catch (IOException e) {
            Logger.debug("restoreCollection %s failed", e, table.getName());
        }
        return false;
    }

    /**
     * Characters for which this returns false are the ones encode escapes: LF, CR, tab, space, ';'
     * and '%'. Every other character, non-ASCII ones included, is copied literally.
     */
    private static boolean isTokenChar(char c) {
        return c != '\n' && c != '\r' && c != '\t' && c != ' ' && c != ';' && c != '%';
    }

    /**
     * Produces '=' followed by the value, with each run of non-token characters replaced by the
     * %XX hex of its UTF-8 bytes. null gives "" and "" gives "=", which decode maps back to null
     * and "". For example, "a b" becomes "=a%20b".
     */
    static String encode(String value) {
        if(value == null) {
            return "";
        }
        int chunk_start = 0;
        final int strLen = value.length();
        StringBuilder builder = null;
        while(chunk_start < strLen) {
            final int uncoded_chunk_start = chunk_start;
            while(chunk_start < strLen &&
                    isTokenChar(value.charAt(chunk_start))) chunk_start++;
            // If the end is reached and no escape was ever needed, the method returns without
            // allocating; otherwise builder already holds the '=' and the earlier chunks.
            if(chunk_start == strLen) {
                if(uncoded_chunk_start == 0) {
                    // All string is token char
                    return '=' + value;
                }
                // return accumulated builder content + uncoded tail
                return builder.append(value, uncoded_chunk_start, strLen).toString();
            }
            // current char must be encoded
            if(builder == null) {
                builder = new StringBuilder("=");
            }
            if(chunk_start > uncoded_chunk_start) {
                builder.append(value, uncoded_chunk_start, chunk_start);
            }
            // Collects the whole run of characters that need escapes, so the run is converted to
            // bytes in one piece.
            int uncoded_chars_end = chunk_start + 1;
            while(uncoded_chars_end < strLen &&
                    !isTokenChar(value.charAt(uncoded_chars_end))) uncoded_chars_end++;
            String nonAscii = value.substring(chunk_start, uncoded_chars_end);
            byte[] bytes;
            try {
                bytes = nonAscii.getBytes("utf8");
            } catch(UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
            for(byte b : bytes) {
                builder.append('%');
                // Masking before shifting keeps a negative byte from giving an out-of-range index:
                // byte -1 gives 0xF0 >> 4 = 15 and 0x0F = 15, written as "%FF".
                builder.append(HEX_DIGITS[(b & 0xF0) >> 4]);
                builder.append(HEX_DIGITS[b & 0x0F]);
            }
            chunk_start = uncoded_chars_end;
        }
        return builder == null ? ('=' + value) : builder.toString();
    }

    /**
     * Inverts encode: null or empty input gives null, and any other input must start with '='.
     * Text between escapes is copied, and each run of consecutive %XX groups is collected as bytes
     * and decoded as UTF-8 at once, so a multi-byte character spread over several groups comes out
     * whole. Tracing "=a%20b": 'a' is copied, %20 becomes a space, then 'b' is appended once
     * indexOf finds no further '%'.
     */
    private static String decode(String value) {
        if(value == null || value.length() == 0) {
            return null;
        }
        if(value.charAt(0) != '=') {
            throw new RuntimeException("Wrong encoding");
        }
        int chunk_start = 1;
        final int strLen = value.length();
        StringBuilder builder = null;
        ByteArrayOutputStream decoder = null;
        while(chunk_start < strLen) {
            final int encoded_start_index = value.indexOf('%', chunk_start);
            if(encoded_start_index == -1) {
                // With no escape in the whole value, the value minus its '=' is returned without
                // copying.
                return builder == null ?
                        value.substring(1) : builder.append(value, chunk_start, strLen).toString();
            }
            if(builder == null) {
                builder = new StringBuilder(strLen);
                decoder = new ByteArrayOutputStream(4);
            } else {
                // decoder is reset for each run, so bytes from an earlier run are not decoded
                // again.
                decoder.reset();
            }
            if(encoded_start_index > chunk_start) {
                builder.append(value, chunk_start, encoded_start_index);
                chunk_start = encoded_start_index;
            }
            // decode a run of consecutive %XX sequences as one UTF-8 byte sequence
            do {
                try {
                    // A '%' with fewer than two characters after it, as at the tail of "=x%4", or
                    // with a non-hex pair writes INVALID_BYTES instead of a byte; either way three
                    // characters are skipped.
                    if(chunk_start + 2 >= strLen) {
                        decoder.write(INVALID_BYTES);
                    } else {
                        int a = Character.digit(value.charAt(chunk_start + 1), 16);
                        int b = Character.digit(value.charAt(chunk_start + 2), 16);
                        if(a == -1 || b == -1) {
                            decoder.write(INVALID_BYTES);
                        } else {
                            // Combines the two hex digits: '2' and '0' give (2 << 4) + 0 = 32.
                            decoder.write((a << 4) + b);
                        }
                    }
                    chunk_start += 3;
                    if(chunk_start >= strLen || value.charAt(chunk_start) != '%') {
                        break;
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            } while(true);
            try {
                builder.append(decoder.toString("utf8"));
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
        return builder == null ? value.substring(1) : builder.toString();
    }

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * Used for the stream reader and writer; the escapes themselves are always UTF-8.
     */
    private static final Charset CHARSET = Charset.defaultCharset();
    /**
     * Written into the decoded bytes for each malformed escape.
     */
    private static final byte[] INVALID_BYTES = { (byte) -1, (byte) -3 };
}
