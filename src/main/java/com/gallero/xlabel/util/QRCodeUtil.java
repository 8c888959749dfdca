/*
 * Renders text as a QR code or Data Matrix Android Bitmap using ZXing. The shorter overloads fill
 * in defaults and delegate to the full method. Those defaults are UTF-8 and black on white, and
 * the first overload also picks QR with error correction H and margin 2. The full method sets
 * encode hints and encodes. When margin is "0", it crops the quiet zone with deleteWhite. It then
 * copies the bit matrix into an ARGB pixel array. Empty text, a negative size or an encoding error
 * yields null.
 */
package com.gallero.xlabel.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * codeType 2 selects QR here, as any value other than 1 does.
     */
    public static Bitmap createQRCodeBitmap(String contents, int imgWidth, int imgHeight) {
        return createQRCodeBitmap(2, contents, imgWidth, imgHeight, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }


    /**
     * 生成二维码
     *
     * @param codeType:1为DATA_MATRIX，其他为QR_CODE
     * @param text:2D图指向文字 如 https://image.baidu.com/
     * @param size:2D图宽度
     * @param size2:2D图高度
     * @param correctionLevel:等级水平 如 7%:L;15%:M; 25%:Q; 30%:H
     * @param margin:边距 0不留白
     */
    public static Bitmap createQRCodeBitmap(int codeType, String text, int size, int size2,String correctionLevel,
                                            String margin) {
        return createQRCodeBitmap(codeType, text, size, size2,"UTF-8",correctionLevel, margin, Color.BLACK, Color.WHITE);
    }


    /**
     * 生成不留白边的二维码
     *
     * @param codeType:1为DATA_MATRIX，其他为QR_CODE
     * @param text:2D图指向文字 如 https://image.baidu.com/
     * @param size:2D图宽度
     * @param size2:2D图高度
     * @param correctionLevel:等级水平 如 7%:L;15%:M; 25%:Q; 30%:H
     */
    public static Bitmap createQRCodeBitmap(int codeType, String text, int size, int size2,String correctionLevel) {
        // Passes margin "0", which both asks ZXing for no quiet zone and triggers the deleteWhite
        // crop.
        return createQRCodeBitmap(codeType, text, size, size2,"UTF-8",correctionLevel, "0", Color.BLACK, Color.WHITE);
    }


    /**
     * 生成二维码
     *
     * @param codeType:1为DATA_MATRIX，其他为QR_CODE
     * @param text:2D图指向文字 如 https://image.baidu.com/
     * @param size:2D图宽度
     * @param size2:2D图高度
     * @param characterSet:字符转码格式
     * @param correctionLevel:等级水平 如 7%:L;15%:M; 25%:Q; 30%:H
     * @param margin:边距 0不留白
     * @param foregroundColor:前景色
     * @param backgroudColor:背景色
     */
    public static Bitmap createQRCodeBitmap(int codeType, String text, int size, int size2,String characterSet,String correctionLevel,
                                            String margin, int foregroundColor, int backgroudColor) {
        // Only WriterException is caught and turned into null; other runtime exceptions from ZXing
        // or Bitmap still propagate.
        try {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            if (size < 0 || size2 < 0) {
                return null;
            }
            Bitmap bMap = null;
            //生成二维矩阵,编码时指定大小
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // Empty hint strings are left out, so ZXing uses its own defaults for them.
            if (!TextUtils.isEmpty(characterSet))
                hst.put(EncodeHintType.CHARACTER_SET, characterSet);
            if (!TextUtils.isEmpty(correctionLevel))
                hst.put(EncodeHintType.ERROR_CORRECTION, correctionLevel);
            if (!TextUtils.isEmpty(margin))
                hst.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = null;
            if(codeType==1){
                matrix = new DataMatrixWriter().encode(text, BarcodeFormat.DATA_MATRIX, size, size2, hst);
            }else{
                matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size2, hst);
            }
            int width = 0;
            int height = 0;
            // Only a margin of exactly "0" crops the matrix to its dark modules.
            if(!TextUtils.isEmpty(margin)&&"0".equals(margin)){
                matrix = deleteWhite(matrix);//自动删除白色边框部分
            }
            // 得到位矩阵的宽高
            width = matrix.getWidth();
            height = matrix.getHeight();
            // 二维矩阵转为一维像素数组
            int[] pixels;
            // For Data Matrix, each module is enlarged to a scale-by-scale block using the smaller
            // whole-number ratio and drawn from the top-left of a size-by-size2 array. Cells past
            // the scaled code stay 0, which is fully transparent in ARGB_8888. Example: size 100,
            // size2 80 and a 24x24 matrix give scale min(4, 3) = 3, so a 72x72 code sits in a
            // 100x80 bitmap.
            if (codeType == 1) {
                // 按宽高中较小的整数倍放大
                int scale = size / width;
                if (scale > size2 / height) {
                    scale = size2 / height;
                }
                pixels = new int[size * size2];
                for (int y = 0; y < height; y++) {
                    // offset is the index of the first pixel of the current output row. Each of
                    // the scale copies of matrix row y advances it by one full row of size pixels.
                    int offset = y * size * scale;
                    for (int z = 0; z < scale; z++) {
                        for (int x = 0; x < width; x++) {
                            int color = matrix.get(x, y) ? foregroundColor : backgroudColor;
                            for (int w = 0; w < scale; w++) {
                                pixels[x * scale + offset + w] = color;
                            }
                        }
                        offset += size;
                    }
                }
                width = size;
                height = size2;
            } else {
                // For QR there is one pixel per matrix cell, so the bitmap takes the matrix size,
                // which after cropping can be smaller than requested.
                pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = foregroundColor;
                        } else {
                            pixels[y * width + x] = backgroudColor;
                        }
                    }
                }
            }
            bMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap
            bMap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bMap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 二维码白边删除
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle gives the left, top, width and height of the set bits; the copy
        // shifts them so that rec[0], rec[1] lands at 0, 0.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];
        // Crops only when both sides shrink; otherwise the original matrix is returned unchanged.
        if (resWidth < matrix.getWidth() && resHeight < matrix.getHeight()) {
            BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
            resMatrix.clear();
            for (int i = 0; i < resWidth; i++) {
                for (int j = 0; j < resHeight; j++) {
                    if (matrix.get(i + rec[0], j + rec[1]))
                        resMatrix.set(i, j);
                }
            }
            return resMatrix;
        }
        return matrix;
    }
}
