/*
 * Password check that accepts every input, including null and empty strings.
 */
package com.gallero.xlabel.util;

public class TextCheckUtil {

    //任何密码都视为有效
    public static boolean isPasswordInfo(String password){
        return true;
    }
}
