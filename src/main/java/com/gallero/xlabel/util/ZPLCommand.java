package com.gallero.xlabel.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * ZPL II commands for the print workers' third mode, the counterparts of the TSC commands. Sizes
 * are given in mm and sent in printer dots (mm x ConvertUtil.getRatio()). The media commands
 * (size, gap, black mark) each form a small label format of their own, since they are sent
 * before the ^XA of the label itself.
 */
public class ZPLCommand {

    private static byte[] command(String text) {
        // ZPL is plain ASCII. Characters outside it become '?'.
        return text.getBytes(Charset.forName("US-ASCII"));
    }

    private static int dots(double mm) {
        // 40 mm at 8 dots per mm gives 320 dots.
        return (int) Math.round(mm * ConvertUtil.getRatio());
    }

    /**
     * Start of the label format.
     */
    public static byte[] xa() {
        return command("^XA");
    }

    /**
     * End of the label format: the printer prints it.
     */
    public static byte[] xz() {
        return command("^XZ");
    }

    public static byte[] sizeBymm(int width, int height) {
        // Width 60 and height 40 at ratio 8 give ^XA^PW480^LL320^XZ.
        return command("^XA^PW" + dots(width) + "^LL" + dots(height) + "^XZ");
    }

    /**
     * Gap (web) sensing when there is a gap, continuous media when the gap is 0. ZPL measures the
     * gap itself, so neither the gap length nor its offset is sent.
     */
    public static byte[] gapBymm(double gap, double offset) {
        return command(gap > 0 ? "^XA^MNY^XZ" : "^XA^MNN^XZ");
    }

    /**
     * Black-mark sensing with the mark offset in dots; ZPL measures the mark height itself.
     */
    public static byte[] blineBymm(float height, float offset) {
        return command("^XA^MNM," + dots(offset) + "^XZ");
    }

    /**
     * Darkness 00-30.
     */
    public static byte[] sd(int density) {
        // %02d pads to two digits, so 8 gives ~SD08. Values outside 0-30 are sent unchanged.
        return command(String.format(Locale.US, "~SD%02d", density));
    }

    public static byte[] pwBymm(int width) {
        return command("^PW" + dots(width));
    }

    public static byte[] llBymm(int length) {
        return command("^LL" + dots(length));
    }

    /**
     * Origin of the next field, in dots.
     */
    public static byte[] fo(int x, int y) {
        return command("^FO" + x + "," + y);
    }

    /**
     * The bitmap as an ASCII-hex graphic field (^GFA): one bit per pixel, set for dark pixels
     * (gray below 128), rows padded to whole bytes.
     */
    public static byte[] bitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rows round up to whole bytes: width 10 gives 2 bytes, with the last 6 bits left blank.
        int rowBytes = (width + 7) / 8;
        int[] row = new int[width];
        // The capacity is the exact final length: two hex digits per byte.
        StringBuilder data = new StringBuilder(rowBytes * height * 2);
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int b = 0; b < rowBytes; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width) {
                        int c = row[x];
                        // Weighted luma (0.299 R + 0.587 G + 0.114 B), scaled by 1000 to stay in
                        // integers.
                        int gray = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                        // Pixels that are mostly transparent stay blank whatever their colour.
                        if (Color.alpha(c) >= 128 && gray < 128) {
                            // The leftmost pixel takes the highest bit.
                            value |= 0x80 >> bit;
                        }
                    }
                }
                data.append(Character.forDigit(value >> 4, 16)).append(Character.forDigit(value & 0x0F, 16));
            }
        }
        int total = rowBytes * height;
        // Both byte counts are the unpacked size, rowBytes * height. The hex text is sent
        // uppercased.
        return command("^GFA," + total + "," + total + "," + rowBytes + "," + data.toString().toUpperCase() + "^FS");
    }

    /**
     * Number of copies.
     */
    public static byte[] pq(int count) {
        return command("^PQ" + count);
    }
}
