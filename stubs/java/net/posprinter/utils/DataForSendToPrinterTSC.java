// Part of a small working replacement for the printer SDK net.posprinter (not served by a
// registry): TSPL label printer commands.
package net.posprinter.utils;

import android.graphics.Bitmap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

public class DataForSendToPrinterTSC {

    /**
     * SIZE: label width and height in mm.
     */
    public static byte[] sizeBymm(double width, double height) {
        return command("SIZE " + mm(width) + " mm," + mm(height) + " mm");
    }

    /**
     * GAP: gap between labels and its offset in mm; 0,0 is continuous paper.
     */
    public static byte[] gapBymm(double m, double n) {
        return command("GAP " + mm(m) + " mm," + mm(n) + " mm");
    }

    /**
     * BLINE: black mark height and extra feed in mm.
     */
    public static byte[] blineBymm(double m, double n) {
        return command("BLINE " + mm(m) + " mm," + mm(n) + " mm");
    }

    /**
     * DENSITY: print darkness 0-15.
     */
    public static byte[] density(int n) {
        return command("DENSITY " + n);
    }

    /**
     * CLS: clears the image buffer.
     */
    public static byte[] cls() {
        return command("CLS");
    }

    /**
     * BITMAP x,y,width in bytes,height in dots,mode,data: mode 0 overwrite, 1 OR, 2 XOR; in TSPL a
     * 0 bit is a printed (black) dot.
     */
    public static byte[] bitmap(int x, int y, int mode, Bitmap bitmap, BitmapToByteData.BmpType type) {
        byte[] dots = BitmapToByteData.blackDots(bitmap, type);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = (byte) ~dots[i];
        }
        byte[] head = ("BITMAP " + x + "," + y + "," + (bitmap.getWidth() + 7) / 8 + "," + bitmap.getHeight() + "," + mode + ",")
                .getBytes(StandardCharsets.US_ASCII);
        byte[] data = new byte[head.length + dots.length + 2];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(dots, 0, data, head.length, dots.length);
        data[data.length - 2] = '\r';
        data[data.length - 1] = '\n';
        return data;
    }

    /**
     * PRINT: prints the buffer n times.
     */
    public static byte[] print(int n) {
        return command("PRINT " + n);
    }

    private static byte[] command(String text) {
        return (text + "\r\n").getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * The number with at most two decimals and no trailing zeros: 40, 2.5.
     */
    private static String mm(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
