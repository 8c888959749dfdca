// A plain stand-in for the Baidu OCR SDK's log helper (the SDK is not served by a registry).
package com.baidu.ocr.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
