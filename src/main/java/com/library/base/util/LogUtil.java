/*
 * Static pass-throughs: each method hands tag and message unchanged to the Log call of the same
 * level.
 */
package com.library.base.util;

import android.util.Log;

/**
 * Log helpers over android.util.Log.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
