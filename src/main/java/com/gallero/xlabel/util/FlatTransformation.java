/*
 * Glide transformation that turns a bitmap into pure black and white by error diffusion. It draws
 * a zero-saturation copy, reads one channel as the gray level, thresholds each pixel in row order,
 * and pushes the leftover error onto neighbours not yet visited. The threshold comes from the
 * constructor, and the result is a new RGB_565 bitmap at the source's own size.
 */
package com.gallero.xlabel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.library.base.util.LogUtil;

import java.security.MessageDigest;

public class FlatTransformation extends BitmapTransformation {

    /**
     * Gray level from 0 to 255 at or above which a pixel turns white; the constructor always
     * replaces the 125 default.
     */
    private int threshold = 125; //黑白阈值

    public FlatTransformation(int threshold){
        this.threshold=threshold;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bmpOriginal, int outWidth, int outHeight) {
        LogUtil.e("t","FlatTransformation");
        int width = bmpOriginal.getWidth();
        int height = bmpOriginal.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas=new Canvas(bitmap);
        Paint mPaint=new Paint();
        ColorMatrix cm=new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter filter=new ColorMatrixColorFilter(cm);
        mPaint.setColorFilter(filter);
        canvas.drawBitmap(bmpOriginal, 0, 0, mPaint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // 通过位与运算计算图片灰度值
        int[] gray = new int[width * height];
        for(int j = 0 ; j < height; j++){
            for(int i = 0 ; i < width; i++ ){
                // After desaturation red, green and blue are roughly equal, so the red byte alone
                // serves as the gray level from 0 to 255.
                int red = (pixels[width * j + i] & 0x00FF0000 ) >> 16 ;
                gray[width * j + i] = red;
            }
        }
        // 计算每个坐像素点与其相邻点的误差值
        for(int j = 0 ; j < height; j++){
            for(int i = 0 ; i < width; i++ ){
                int g = gray[width * j + i];
                // The error is the gray value minus the chosen output. With threshold 125, g=200
                // turns white with an error of -55, passing -20 to the right and below (3*-55/8,
                // truncated) and -13 diagonally; g=100 turns black with an error of 100, passing
                // 37 and 25.
                if(g >= threshold){
                    pixels[width * j + i] = 0xffffffff;
                    g = g - 255;
                }else{
                    pixels[width * j + i] = 0xff000000;
                    g = g - 0;
                }
                // The right, lower and lower-right neighbours get 3/8, 3/8 and 1/4. The last
                // column sends only 3/8 down, the last row only 1/4 right, and the bottom-right
                // pixel sends nothing, so no index leaves the array.
                if(i < width - 1 && j < height - 1){
                    gray[width * (j) + i + 1] += 3 * g / 8;
                    gray[width * (j+1) + i] += 3 * g / 8;
                    gray[width * (j+1) + i + 1] += g / 4;
                }else if(i == width - 1 && j < height - 1){
                    //No right part
                    gray[width * (j+1) + i] += 3 * g / 8;
                }else if(i < width - 1 && j == height - 1){
                    //No bottom left, bottom, bottom right
                    gray[width * (j) + i + 1] += g / 4;
                }
            }
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
