package tiny.lib.sorm;

/**
 * Splits a dump line into its ';'-terminated tokens. An empty token (a NULL value) is returned as
 * "", and null marks the end of the line.
 */
final class DumpTokenizer {
    private String line;
    private int position;

    final void start(String line, int offset) {
        this.line = line;
        this.position = offset;
    }

    final String next() {
        if (position >= line.length()) {
            return null;
        }
        int end = line.indexOf(';', position);
        if (end < 0) {
            end = line.length();
        }
        String token = line.substring(position, end);
        position = end + 1;
        return token;
    }
}
