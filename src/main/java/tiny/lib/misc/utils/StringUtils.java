package tiny.lib.misc.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import java.util.ArrayList;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Two nulls are equal.
     */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String defaultIfNull(String text, String defaultText) {
        return text != null ? text : defaultText;
    }

    public static String nullToEmpty(String text) {
        return text != null ? text : "";
    }

    /**
     * Splits text at each separator (taken literally, not as a pattern); empty parts are kept.
     * Returns null for a null text.
     */
    public static String[] split(String separator, String text) {
        if (text == null)
            return null;
        final ArrayList parts = new ArrayList();
        int start = 0;
        int pos;
        while ((pos = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, pos));
            start = pos + separator.length();
        }
        parts.add(text.substring(start));
        return (String[]) parts.toArray(new String[parts.size()]);
    }

    /**
     * Marks every occurrence of filter in text, ignoring case, with a background of the given
     * colour. An empty filter marks nothing.
     */
    public static SpannableString highlightText(String text, String filter, int color) {
        final SpannableString result = new SpannableString(nullToEmpty(text));
        if (isEmpty(text) || isEmpty(filter))
            return result;
        final String lowerText = text.toLowerCase();
        final String lowerFilter = filter.toLowerCase();
        int pos = 0;
        while ((pos = lowerText.indexOf(lowerFilter, pos)) >= 0) {
            result.setSpan(new BackgroundColorSpan(color), pos, pos + lowerFilter.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += lowerFilter.length();
        }
        return result;
    }
}
