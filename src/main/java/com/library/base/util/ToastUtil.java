package com.library.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts shown with the application context given to init(), which the Application must call
 * at start-up.
 */
public class ToastUtil {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, not the caller's, so this static field holds no activity.
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // resId is a string resource id.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
