package fennevio.apps.blacklist.utils;

import tiny.lib.misc.utils.StringUtils;

/**
 * Phone number forms used for matching and keys. A phone number is digits with an optional
 * leading '+', once the formatting characters are taken out.
 */
public final class NumberUtils {

    /**
     * Numbers with fewer digits are short or service numbers (EntryMatcher compares them whole).
     */
    private static final int SHORT_NUMBER_LENGTH = 7;

    private NumberUtils() {
    }

    /**
     * Takes out spaces, dashes, dots, slashes and parentheses: "+1 (555) 123-4567" gives
     * "+15551234567". Other characters stay. Null stays null.
     */
    public static String stripFormatting(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder s = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            if (ch != ' ' && ch != '-' && ch != '.' && ch != '/' && ch != '(' && ch != ')') {
                s.append(ch);
            }
        }
        return s.toString();
    }

    public static boolean isPhoneNumber(String number) {
        if (StringUtils.isEmpty(number)) {
            return false;
        }
        return stripFormatting(number).matches("\\+?[0-9]+");
    }

    /**
     * Entries whose number is a phone number also match by their trailing digits.
     */
    public static boolean isNumberLike(String number) {
        return isPhoneNumber(number);
    }

    /**
     * The form stored and compared: phone numbers lose their formatting, other addresses (sender
     * names) stay as they are.
     */
    public static String formatNumber(String number) {
        return isPhoneNumber(number) ? stripFormatting(number) : number;
    }

    /**
     * Same as formatNumber, with sender names lower-cased.
     */
    public static String normalize(String number) {
        if (number == null) {
            return null;
        }
        return isPhoneNumber(number) ? stripFormatting(number) : number.trim().toLowerCase();
    }

    /**
     * The bare short/service number (an empty address counts as one), or null for an ordinary
     * number or a sender name.
     */
    public static String getSpecialNumber(String number) {
        if (StringUtils.isEmpty(number)) {
            return "";
        }
        if (!isPhoneNumber(number)) {
            return null;
        }
        String n = stripFormatting(number);
        String digits = n.startsWith("+") ? n.substring(1) : n;
        return digits.length() < SHORT_NUMBER_LENGTH ? n : null;
    }
}
