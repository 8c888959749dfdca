/*
 * Glide transformation that redraws the source through a zero-saturation colour matrix into a new
 * RGB_565 bitmap of the source's own size, which gives a grayscale copy.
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

public class Gray256Transformation extends BitmapTransformation {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bmpOriginal, int outWidth, int outHeight) {
        LogUtil.e("t","Gray256Transformation");
        // Drawing at 0,0 onto a bitmap of the same size copies the source pixel for pixel, and the
        // colour filter does the graying.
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

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }


}
