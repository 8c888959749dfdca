/*
 * Stores one static Context so that static code can read string resources and change the resource
 * locale. init must run first: getString dereferences the stored context, and updateLocale does
 * nothing while it is null.
 */
package com.gallero.xlabel.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class ResStringUtil {

    private static Context   context;

    public static void init(Context context) {
        ResStringUtil.context = context;
    }

    public static String getString(int stringId) {
        return context.getString(stringId);
    }

    public static void updateLocale(Locale locale) {
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Configuration conf = context.getResources().getConfiguration();

            // setLocale is available from API 17 onward; older releases only have the public
            // locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                conf.setLocale(locale);
            } else {
                conf.locale = locale;
            }
            context.getResources().updateConfiguration(conf, dm);
        }
    }
}
