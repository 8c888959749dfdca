/*
 * Glide transformation that turns an image into pure black and white by testing each colour
 * channel against grayValue. A pixel becomes opaque white only if it is fully opaque and all three
 * channels exceed the threshold; every other pixel becomes opaque black.
 */
package com.gallero.xlabel.util;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.library.base.util.LogUtil;

import java.security.MessageDigest;

/**
 * 图片转换工具
 */

public class BlackWhiteTransformation extends BitmapTransformation {

    private int grayValue = 90;

    public BlackWhiteTransformation(int grayValue) {
        this.grayValue = grayValue;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        LogUtil.e("t", "BlackWhiteTransformation");
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int k = 0; k < width; k++) {
                int pixelIndex = i * width + k;
                int pixel = pixels[pixelIndex];
                // The signed shift sign-extends the alpha (0xFF gives -1), but shifting it back
                // left by 24 restores the original top byte.
                int newA = (pixel & 0xff000000) >> 24;
                int newR = (pixel & 0x00ff0000) >> 16;
                int newG = (pixel & 0x0000ff00) >> 8;
                int newB = (pixel & 0x000000ff);
                newR = (newR > grayValue) ? 255 : 0;
                newG = (newG > grayValue) ? 255 : 0;
                newB = (newB > grayValue) ? 255 : 0;
                pixels[pixelIndex] = newA << 24 | newR << 16 | newG << 8 | newB;
                // -1 equals 0xFFFFFFFF. For example, with grayValue 90, an opaque pixel with
                // R=100, G=100, B=200 turns white, but G=80 or a partly transparent alpha turns it
                // black.
                if (pixels[pixelIndex] == -1) {
                    pixels[pixelIndex] = 0xFFFFFFFF;
                } else {
                    pixels[pixelIndex] = 0xFF000000;
                }
            }
        }

        // The output keeps the source size; outWidth and outHeight do not affect it.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
