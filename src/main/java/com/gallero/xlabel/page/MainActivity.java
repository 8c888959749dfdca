/*
 * Test screen for table resizing and image conversion. Two handlers resize the table view and
 * redraw it, one binarizes a sample drawable, and the rest dither it with an adjustable threshold.
 * Each image handler decodes a fresh copy of the drawable, shows the converted result and recycles
 * the decoded source.
 */
package com.gallero.xlabel.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.ImgUtil;
import com.gallero.xlabel.widget.BaseTableView;

public class MainActivity extends XlabelActivity {

    /**
     * Dithering threshold shared by the last three handlers; starts at 128 and is not clamped.
     */
    private int threshold = 128;

    ImageView mIvTest;
    BaseTableView mBase;

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    public void onTabs1(View view) {
        ViewGroup.LayoutParams params = mBase.getLayoutParams();
        params.width = 600;
        params.height = 360;
        mBase.setLayoutParams(params);
        // Redraws the table after the new 600 by 360 size is applied.
        mBase.refreshTable();
    }

    public void onTabs2(View view) {
        ViewGroup.LayoutParams params = mBase.getLayoutParams();
        params.width = 300;
        params.height = 200;
        mBase.setLayoutParams(params);
        mBase.refreshTable();
    }

    public void onTabs3(View view) {
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.test);
        ImgUtil imgUtil = new ImgUtil();
        Bitmap result = imgUtil.bitmap2Binary(source);
        mIvTest.setImageBitmap(result);
        source.recycle();
    }

    public void onTabs4(View view) {
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.test);
        ImgUtil imgUtil = new ImgUtil();
        Bitmap result = imgUtil.bitmap2Dithering(source, threshold);
        mIvTest.setImageBitmap(result);
        source.recycle();
    }

    public void onTabs5(View view) {
        // Incremented before rendering, so the first press dithers with 129.
        threshold ++;
        LogUtil.e(TAG,"a===" + threshold);
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.test);
        ImgUtil imgUtil = new ImgUtil();
        Bitmap result = imgUtil.bitmap2Dithering(source, threshold);
        mIvTest.setImageBitmap(result);
        source.recycle();
    }

    public void onTabs6(View view) {
        // Decremented before rendering, so from the start value the first press dithers with 127.
        threshold --;
        LogUtil.e(TAG,"a===" + threshold);
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.test);
        ImgUtil imgUtil = new ImgUtil();
        Bitmap result = imgUtil.bitmap2Dithering(source, threshold);
        mIvTest.setImageBitmap(result);
        source.recycle();
    }
}
