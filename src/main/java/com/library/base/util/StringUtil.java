package com.library.base.util;

/**
 * String checks and number parsing.
 */
public class StringUtil {

    /**
     * True for null or "". Blank text is not empty: callers trim first.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Text that is not a whole number gives 0.
     */
    public static int toInt(String s) {
        try {
            // Null, surrounding spaces (" 12") and values past the int range ("2147483648") all
            // throw here and give 0.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Text that is not a number gives 0.
     */
    public static double toDouble(String s) {
        try {
            // parseDouble ignores surrounding spaces, so " 1.5" gives 1.5.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
