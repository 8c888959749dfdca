/*
 * Wraps Android Base64 encoding with DEFAULT flags, which wrap long output across lines and end it
 * with a newline.
 */
package com.gallero.xlabel.util;

import android.util.Base64;

/**
 * Byte[] base64编码类
 **/
public class Base64Utils {

    // 编码
    public static byte[] convert(byte[] input) {
        return Base64.encode(input, Base64.DEFAULT);
    }

    // 编码为字符串
    public static String convert2String(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT);
    }
}
