/*
 * Image helpers that reduce a bitmap to gray, to hard black and white, or to dithered black and
 * white. bitmap2Dithering chains the gray step into gray2Dithering, which runs the same 3/8, 3/8,
 * 1/4 error diffusion as FlatTransformation on the red byte of an already gray bitmap.
 */
package com.gallero.xlabel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImgUtil {

    public Bitmap bitmap2Gray(Bitmap bmpOriginal){
        // RGB_565 has no alpha and a new bitmap starts black, so transparent areas of the source
        // come out black in the gray copy.
        Bitmap bitmap = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas=new Canvas(bitmap);
        Paint mPaint=new Paint();
        ColorMatrix cm=new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter filter=new ColorMatrixColorFilter(cm);
        mPaint.setColorFilter(filter);
        canvas.drawBitmap(bmpOriginal, 0, 0, mPaint);
        return bitmap;
    }

    /**
     * Each colour channel is cut at 90 on its own, and a pixel stays white only if the result is
     * exactly opaque white; anything else becomes black. For example, (alpha 255, 100, 95, 91)
     * becomes white, (255, 200, 200, 80) becomes black because blue is not above 90, and any pixel
     * with alpha below 255 becomes black.
     */
    public Bitmap bitmap2Binary(Bitmap bmpOriginal){
        final int BLACK = 0xFF000000;
        final int WHITE = 0xFFFFFFFF;

        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        int[] pixels= new int[width*height];
        bmpOriginal.getPixels(pixels,0,width,0,0,width,height);

        int threshold = 90;

        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                // For alpha values of 128 and above the signed shift sign-extends, but shifting
                // back by 24 restores the original top byte, so the rebuilt pixel keeps its alpha.
                int alpha = ((grey & 0xFF000000) >> 24);
                int red = ((grey  & 0x00FF0000 ) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                red = red > threshold ? 255 : 0;
                blue = blue > threshold ? 255 : 0;
                green = green > threshold ? 255 : 0;

                // 黑白二
                grey = alpha << 24 | red << 16 | green << 8 | blue;

                pixels[width * i + j] = grey;
                if(pixels[width * i + j] == WHITE){
                    pixels[width * i + j] = WHITE;
                } else {
                    pixels[width * i + j] = BLACK;
                }

            }
        }
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return newBmp;
    }


    public Bitmap bitmap2Dithering(Bitmap bmpOriginal, int threshold){
        return gray2Dithering(bitmap2Gray(bmpOriginal),threshold);
    }

    /**
     * The input must already be gray because only the red byte is read; a colour bitmap should go
     * through bitmap2Gray first, as bitmap2Dithering does.
     */
    public Bitmap gray2Dithering(Bitmap bitmap, int threshold){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // 通过位与运算计算图片灰度值
        int[] gray = new int[width * height];
        for(int j = 0 ; j < height; j++){
            for(int i = 0 ; i < width; i++ ){
                int red = (pixels[width * j + i] & 0x00FF0000 ) >> 16 ;
                gray[width * j + i] = red;
            }
        }
        // 计算每个坐像素点与其相邻点的误差值
        for(int j = 0 ; j < height; j++){
            for(int i = 0 ; i < width; i++ ){
                int g = gray[width * j + i];
                if(g >= threshold){
                    pixels[width * j + i] = 0xffffffff;
                    g = g - 255;
                }else{
                    pixels[width * j + i] = 0xff000000;
                    g = g - 0;
                }
                // Uses the same neighbour split and edge handling as FlatTransformation. Spread
                // errors can push a gray value outside 0 to 255 before it is compared, which only
                // moves it further to one side of the threshold.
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
}
