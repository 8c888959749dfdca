// A plain stand-in for the Baidu OCR UI module's dimension helper (not served by a registry).
package com.baidu.ocr.ui.util;

import android.content.res.Resources;

public class DimensionUtil {
    /**
     * dp to pixels on this screen.
     */
    public static float dpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
