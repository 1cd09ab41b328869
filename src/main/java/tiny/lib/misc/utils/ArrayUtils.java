package tiny.lib.misc.utils;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * Reads comma-separated integers. An empty text gives an empty array; a part that is not an
     * integer gives def.
     */
    public static int[] parseIntArray(String text, int[] def) {
        if (text.length() == 0)
            return new int[0];
        final String[] parts = StringUtils.split(",", text);
        final int[] values = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++)
                values[i] = Integer.parseInt(parts[i].trim());
        } catch (NumberFormatException e) {
            return def;
        }
        return values;
    }

    /**
     * The values joined with commas, as parseIntArray reads them.
     */
    public static String formatIntArray(int[] values) {
        final StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0)
                text.append(',');
            text.append(values[i]);
        }
        return text.toString();
    }

    /**
     * A capacity of at least size ints that fills an allocation block (a power of two bytes less
     * 12 for the array header).
     */
    public static int alignSize(int size) {
        final int bytes = size * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12)
                return ((1 << i) - 12) / 4;
        }
        return size;
    }
}
