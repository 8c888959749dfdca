package com.gallero.xlabel.util;

import com.orhanobut.hawk.Hawk;

/**
 * Unit conversions of the label editor. A label pixel is one printer dot, so mm2px gives dots:
 * ratio is the printer's dots per mm (8 at 203 dpi, 12 at 300 dpi, from the Hawk key
 * "device_dpi"). The editor shows the label shrunk or enlarged by scale (screen pixels per dot,
 * set by TemplatePageView), which the *WithScale methods apply on top.
 */
public class ConvertUtil {

    /**
     * 8 (203 dpi) until refreshRatio runs.
     */
    private static int ratio = 8;
    private static float scale = 1.0f;

    /**
     * Reads the chosen printer dpi again: 2 means 300 dpi, anything else 203 dpi.
     */
    public static void refreshRatio() {
        ratio = Hawk.get("device_dpi", 1) == 2 ? 12 : 8;
    }

    public static int getRatio() {
        return ratio;
    }

    public static void setScale(float s) {
        scale = s;
    }

    /**
     * "3.2.3" gives 30203: each part is weighted by 100, so versions compare as numbers.
     */
    public static int getVersion(String version) {
        int value = 0;
        String[] parts = version.split("\\.");
        for (int i = 0; i < 3; i++) {
            // Parts after the third are ignored, and missing ones count as 0: "3.2" gives 30200. A
            // part of 100 or more carries into the next place. A non-numeric part throws
            // NumberFormatException.
            value = value * 100 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
        }
        return value;
    }

    public static int mm2px(float mm) {
        // 50 mm at ratio 8 gives 400 dots.
        return Math.round(mm * ratio);
    }

    public static float px2mm(int px) {
        return (float) px / ratio;
    }

    public static int mm2pxWithScale(float mm) {
        return Math.round(mm * ratio * scale);
    }

    /**
     * The same rounding, for the layout parameters restored from saved millimetres: rounding
     * (not truncating) brings a saved position or size back to the very pixel it was saved from.
     */
    public static int mm2pxWithScaleForInt(float mm) {
        return mm2pxWithScale(mm);
    }

    /**
     * A point is 1/72 inch, 25.4/72 mm.
     */
    public static float pt2pxWithScale(float pt) {
        // 9 pt at ratio 8 and scale 1 gives 9 * 25.4 / 72 * 8 ≈ 25.4 px.
        return pt * 25.4f / 72 * ratio * scale;
    }

    public static float px2mmWithScale(float px) {
        // The inverse of mm2pxWithScale, without rounding. Scale must not be 0.
        return px / (ratio * scale);
    }
}
