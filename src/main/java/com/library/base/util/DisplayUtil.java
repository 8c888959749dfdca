package com.library.base.util;

import android.content.res.Resources;

/**
 * Unit conversion with the screen density.
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
