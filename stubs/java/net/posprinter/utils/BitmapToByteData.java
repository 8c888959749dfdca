// Part of a small working replacement for the printer SDK net.posprinter (not served by a
// registry): turns a bitmap into printer dots.
package net.posprinter.utils;

import android.graphics.Bitmap;

public class BitmapToByteData {
    /**
     * How grey becomes black or white: Threshold takes luminance below 128 as black, Dithering
     * also spreads each dot's rounding error to its neighbours (Floyd-Steinberg).
     */
    public enum BmpType {
        Threshold,
        Dithering
    }

    /**
     * ESC/POS raster bit image GS v 0: 1D 76 30 m xL xH yL yH and the rows, where x is the row
     * width in bytes, y the height in dots, a set bit a black dot, and m 0 normal, 1 double width,
     * 2 double height, 3 both.
     */
    public static byte[] rasterBmpToSendData(int m, Bitmap bitmap, BmpType type) {
        int widthBytes = (bitmap.getWidth() + 7) / 8;
        int height = bitmap.getHeight();
        byte[] dots = blackDots(bitmap, type);
        byte[] data = new byte[8 + dots.length];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = (byte) m;
        data[4] = (byte) widthBytes;
        data[5] = (byte) (widthBytes >> 8);
        data[6] = (byte) height;
        data[7] = (byte) (height >> 8);
        System.arraycopy(dots, 0, data, 8, dots.length);
        return data;
    }

    /**
     * The bitmap as rows of (width + 7) / 8 bytes, leftmost dot in the highest bit, a set bit for
     * each black dot; transparent pixels count as white.
     */
    static byte[] blackDots(Bitmap bitmap, BmpType type) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int luminance = (((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000;
            grey[i] = 255 - (c >>> 24) * (255 - luminance) / 255;
        }
        byte[] dots = new byte[widthBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                boolean black = grey[i] < 128;
                if (black) {
                    dots[y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
                if (type == BmpType.Dithering) {
                    int error = grey[i] - (black ? 0 : 255);
                    if (x + 1 < width) {
                        grey[i + 1] += error * 7 / 16;
                    }
                    if (y + 1 < height) {
                        if (x > 0) {
                            grey[i + width - 1] += error * 3 / 16;
                        }
                        grey[i + width] += error * 5 / 16;
                        if (x + 1 < width) {
                            grey[i + width + 1] += error / 16;
                        }
                    }
                }
            }
        }
        return dots;
    }
}
