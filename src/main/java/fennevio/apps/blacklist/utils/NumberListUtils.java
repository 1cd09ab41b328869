/*
 * Pulls number-like runs out of free text, and packs string ids into one comma-separated string of
 * URI-encoded parts and back. parseNumbers feeds each line of its LineReader to extractNumbers,
 * which appends into one shared list.
 */
package fennevio.apps.blacklist.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tiny.lib.misc.utils.StringUtils;

import unnamed.LineReader;
import unnamed.Logger;

public final class NumberListUtils {

    /**
     * Six or more characters in a row from digits, plus, minus, parentheses and backslash, matched
     * possessively; "call +1(555)123-4567" yields "+1(555)123-4567".
     */
    private static Pattern NUMBER_PATTERN = Pattern.compile("([\\d\\+\\-\\\\(\\\\)]{6,}+)");


    /**
     * Appends each match to the given list and returns it; an exception is logged, keeping earlier
     * matches.
     */
    private static List extractNumbers(final String line, final List numbers) {

        try {
            Matcher m = NUMBER_PATTERN.matcher(line);

            while (m.find()) {
                numbers.add(m.group());
            }

        } catch (Exception e) {
            Logger.error("CSVNumberParser", e);
        }

        return numbers;
    }

    public static String joinEncoded(String... _ids) {


        String ids = null;

        if (_ids != null && _ids.length > 0) {

            StringBuilder sb = new StringBuilder();

            // Empty ids are skipped and each kept id gets a trailing comma: ("a", "b") gives
            // "a,b,". Null or no arguments give null.
            for (String s : _ids) {
                if (!StringUtils.isEmpty(s)) {
                    sb.append(Uri.encode(s)).append(",");
                }
            }

            ids = sb.toString();
        }

        return ids;
    }


    public static String[] splitDecoded(String ids) {
        String[] list;

        if (StringUtils.isEmpty(ids) || (list = StringUtils.split(",", ids)) == null || list.length < 1) {
            list = new String[0];
        } else {

            ArrayList<String> newList = new ArrayList<String>();

            // Dropping empty pieces means joinEncoded's trailing comma adds no entry.
            for (String id : list) {
                if (!StringUtils.isEmpty(id))
                    newList.add(Uri.decode(id));
            }

            list = newList.toArray(new String[newList.size()]);
        }

        return list;

    }


    /**
     * @param from the source to read the numbers from
     * @return the list of parsed numbers
     */
    public static List parseNumbers(final String from) {

        List numbers;


        try {

            LineReader in = LineReader.create(from);
            try {
                numbers = new ArrayList();
                String line;

                while ((line = in.readLine()) != null) {
                    extractNumbers(line, numbers);
                }
            } finally {
                in.close();
            }

        } catch (Exception e) {
            Logger.error("CSVNumberParser", e);
            // Any reading failure replaces partial results with an immutable empty list.
            numbers = Collections.emptyList();
        }

        return numbers;
    }

}
