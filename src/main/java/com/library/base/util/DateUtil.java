package com.library.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {

    /**
     * Formats time (milliseconds since the epoch) with a SimpleDateFormat pattern, e.g.
     * "yyyy-MM-dd".
     */
    public static String format(String pattern, long time) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. The default locale
        // decides month and day names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
