/*
 * Builds one-line printer setting commands that turn peel mode and tear mode on or off. Each
 * command is returned as bytes encoded in the charset named by charsetName, which is gbk.
 */
package com.gallero.xlabel.util;

import java.io.UnsupportedEncodingException;

public class XlabelNewOrderUtil {

    private static String charsetName  = "gbk";

    public static byte[] peel(boolean open){
        String order = "SET PEEL OFF\n";
        if (open){
            order = "SET PEEL ON\n";
        }
        return strTobytes(order);
    }

    public static byte[] tear(boolean open){
        String order = "SET TEAR OFF\n";
        if (open){
            order = "SET TEAR ON\n";
        }
        return strTobytes(order);
    }


    /**
     * Round-trips the text through UTF-8, then encodes it with charsetName, falling back to gbk
     * when charsetName is null. It returns null if a charset is unsupported.
     */
    private static byte[] strTobytes(String str) {
        byte[] b=null;
        try {
            b = str.getBytes("utf-8");
            if (charsetName == null || charsetName == "") {
                charsetName = "gbk";
            }
            String tmp = new String(b, "utf-8");
            b = tmp.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            b = null;
        }
        return b;
    }
}
