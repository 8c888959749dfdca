/*
 * Turns an Android Bitmap into one-bit-per-pixel print data. toBmpData runs three steps in order.
 * toGrayscale draws the image through a zero-saturation color matrix, and convertGreyImg
 * thresholds the grey values at their mean to pure black and white. getbmpdata then packs the
 * pixels into byte-aligned rows where a set bit means black. The result comes back in a BitmapRes
 * with the pixel width and height.
 */
package com.gallero.xlabel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class PrintBitmapUtil {

	/**
	 * When built by toBmpData, each row of data takes (width + 7) / 8 bytes, so data holds that
	 * many bytes times height; the setters do not keep these values in step.
	 */
	public static class BitmapRes {
		private byte[] data;
		private int width;
		private int height;

		public BitmapRes(byte[] data, int width, int height) {
			super();
			this.data = data;
			this.width = width;
			this.height = height;
		}

		public byte[] getData() {
			return data;
		}

		public void setData(byte[] data) {
			this.data = data;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}
	}

    /**
     * 转换图片生成每像素一位的打印数据
     * 
     * */
    public static BitmapRes toBmpData(Bitmap image ) {
	    // 首先转为灰色  
		image =toGrayscale(image);
	    // 然后转为黑白  
		image = convertGreyImg(image);  
		
        int width = image.getWidth();
        int height = image.getHeight();
        
        int[] pixels = new int[width * height];
        // 一次性获得 所有的像素值
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        
        // Width and height are in pixels, not bytes; the row stride in data is rounded up to whole
        // bytes.
        return new BitmapRes(getbmpdata(pixels,width,height), width, height);
    }

     /**  
      * 把彩色图片转为纯黑白图片  
      * @param img 位图  
      * @return  返回转换好的位图   
      */    
    private static Bitmap convertGreyImg(Bitmap img) {  
         //获取图片的宽和高  
         int width = img.getWidth();    
         int height = img.getHeight();    
              
         int []pixels = new int [width * height] ;  //通过位图的大小创建像素点数组    
             
         img.getPixels(pixels, 0, width, 0, 0, width, height);  
         // The sum is kept as a double so that adding up to 255 per pixel over a large image
         // cannot overflow.
         double coefficient = 0.00;  
         for(int j = 0;j<height;j++){  
             for(int i = 0;i<width;i++){  
                 int grey = pixels[width * j + i];  
                 // Only red is read, because toGrayscale has already set red, green and blue to
                 // roughly the same grey level.
                 coefficient += ((grey & 0x00FF0000 )>> 16);  
             }  
         }  
         // 以红色通道的整数均值作为阈值
         coefficient /= pixels.length;  
             
         for(int j = 0;j<height;j++){  
             for(int i = 0;i<width;i++){  
                 int grey = pixels[width * j + i];  
                      
                 int red = (grey & 0x00FF0000 )>> 16;  
                 // Truncating the mean to an int decides ties. With a mean of 100.6 the threshold
                 // is 100, so red 100 becomes white (255) and red 99 becomes black (0).
                 int level = red >= (int) coefficient ? 255:0;  
                 int redBits =(level << 16) ;  
                 int greenBits = level << 8 ;  
                      
                 // Puts the level into all three channels with full alpha, giving 0xFFFFFFFF for
                 // white or 0xFF000000 for black.
                 grey = 0xFF000000| redBits | greenBits | level;  
                 pixels[width * j + i] = grey;  
             }  
         }  
             
         //新建图片    
         Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);    
         //设置图片数据    
         mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);    
             
         return mBitmap;    
     }  
    
     /**  
      * 转换为灰色   
      * @param bmSrc  传入位图  
      * @return    返回一张灰色位图  
      */    
    private static Bitmap toGrayscale(Bitmap bmSrc) {  
         int width, height;    
            
         height = bmSrc.getHeight();    
         width = bmSrc.getWidth();    
         // The target bitmap is RGB_565, which has no alpha channel, and the paint's filter
         // removes all saturation as the source is drawn.
         Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);    
         Canvas c = new Canvas(bmpGrayscale);    
         Paint paint = new Paint();    
         ColorMatrix cm = new ColorMatrix();    
         cm.setSaturation(0);    
         ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);    
         paint.setColorFilter(f);    
         c.drawBitmap(bmSrc, 0, 0, paint);    
           
         return bmpGrayscale;    
    }    
    
    /** 
     * 生成每像素一位的位图数据，每行按字节对齐
     * 
     * @param pixels 像素数组
     * @param w 宽度
     * @param h 高度
     * @return 位图数据，黑色像素对应的位为1
     */
    private static byte[] getbmpdata(int[] pixels, int w, int h) {
        // Example: w = 10 gives wbyte = 2, so bits 10 to 15 of each row are padding.
        int wbyte = (w + 7) / 8;//位图实际宽度，每8个像素为一个byte
        byte data[] = new byte[wbyte * h];

        int red ;

        for (int i = 0; i < h; i++) {

            for (int j = 0; j < wbyte * 8; j++) {
                if (j < w){
					red = (pixels[i * w + j] & 0x00FF0000) >> 16;
					// Any non-zero red sets the bit, so before the inversion below, set bits mean
					// white.
					if (red != 0x00) {
						data[i * (wbyte) + (j / 8)] |= (1 << (7 - (j % 8)));
					}
				}else if( j >= w){
					data[i * wbyte + (j / 8)] |= (1 << (7 - (j % 8))); //行尾补位填充为白色
				}
            }
        }

		// Inverting every byte flips the meaning, so black pixels become 1 and both white pixels
		// and row padding become 0.
		for (int i=0;i<data.length;i++) {
			data[i] ^= 0xFF;
		}

        return data;

    }
	
}
