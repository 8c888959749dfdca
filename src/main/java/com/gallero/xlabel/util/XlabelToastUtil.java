package com.gallero.xlabel.util;

import com.library.base.util.ToastUtil;

/**
 * The app's short toasts; they go through the library's ToastUtil, so they show once the
 * Application has called ToastUtil.init.
 */
public class XlabelToastUtil {

    /**
     * resId is a string resource id. The String overload takes plain text.
     */
    public static void show(int resId) {
        ToastUtil.show(resId);
    }

    public static void show(String msg) {
        ToastUtil.show(msg);
    }
}
