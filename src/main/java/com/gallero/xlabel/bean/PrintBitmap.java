/*
 * Holds a bitmap with the x and y pixel position where it is drawn on a label, and maps that
 * position into the printer's frame for a rotation of 0, 90, 180 or 270 degrees. The rotated
 * getters convert the label height from millimetres to pixels with ConvertUtil.mm2px and use the
 * bitmap's own size, so a bitmap must be set before they are called for 90, 180 or 270.
 */
package com.gallero.xlabel.bean;

import android.graphics.Bitmap;

import com.gallero.xlabel.util.ConvertUtil;

public class PrintBitmap {

    private int x;//x 坐标
    private int y;//y 坐标
    private Bitmap bitmap;

    public int getX() {
        return x;
    }

    /**
     * 按旋转角度（0/90/180/270）换算后的x坐标，其它角度返回-1
     */
    public int getX(int printDirection ,int heightMM){
        int heightPx = ConvertUtil.mm2px(heightMM);
        switch (printDirection) {
            case 0:
                return x;
            case 90:
                // At 90 degrees, the new x is measured back from the label height: with heightPx
                // 400, y 50 and a bitmap 100 high, this gives 400 - 50 - 100 = 250.
                return heightPx - y - bitmap.getHeight();
            case 180:
                return heightPx - x - bitmap.getWidth();
            case 270:
                return y;
            default:
                return -1;
        }
    }
    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    /**
     * 按旋转角度（0/90/180/270）换算后的y坐标，其它角度返回-1
     */
    public int getY(int printDirection ,int heightMM){
        int heightPx = ConvertUtil.mm2px(heightMM);
        switch (printDirection) {
            case 0:
                return y;
            case 90:
                return x;
            case 180:
                return heightPx - y - bitmap.getHeight();
            case 270:
                return heightPx - x - bitmap.getWidth();
            default:
                return -1;
        }
    }
    public void setY(int y) {
        this.y = y;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "PrintBitmap{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
