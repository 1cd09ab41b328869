package tiny.lib.sorm;

import java.io.BufferedReader;
import java.io.Reader;

final class LargeBufferedReader extends BufferedReader {
    public LargeBufferedReader(Reader in) {
        // 16*1024 gives a 16384-char buffer, twice the default size of BufferedReader.
        super(in, 16*1024);
    }
}
