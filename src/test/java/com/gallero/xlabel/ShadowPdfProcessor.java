package com.gallero.xlabel;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A plain stand-in for Android's native PDF engine (pdfium, behind PdfRenderer), which Robolectric
 * does not have: Apache PDFBox reads the document and draws its pages into the bitmap.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {
    private PDDocument document;

    @Implementation
    protected void create(ParcelFileDescriptor input, android.graphics.pdf.LoadParams params) throws IOException {
        document = PDDocument.load(new FileInputStream(input.getFileDescriptor()));
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected int getPageWidth(int index) {
        // The media box size is truncated to whole points, e.g. 595.5 becomes 595.
        return (int) document.getPage(index).getMediaBox().getWidth();
    }

    @Implementation
    protected int getPageHeight(int index) {
        return (int) document.getPage(index).getMediaBox().getHeight();
    }

    /** Draws the page over the bitmap's pixels (ARGB_8888), page points mapped to pixels by matrix. */
    @Implementation
    protected void renderPage(int index, Bitmap bitmap, Rect clip, Matrix matrix, android.graphics.pdf.RenderParams params, boolean print)
            throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // Starts from the bitmap's current pixels, so the page is drawn over them rather than over
        // transparent black.
        image.setRGB(0, 0, w, h, pixels, 0, w);
        Graphics2D g = image.createGraphics();
        float[] m = new float[9];
        (matrix != null ? matrix : new Matrix()).getValues(m);
        // Android's matrix lists scaleX, skewX, transX, skewY, scaleY, transY by row;
        // AffineTransform takes them by column, so the order here is scaleX, skewY, skewX, scaleY,
        // transX, transY.
        g.transform(new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]));
        g.setBackground(Color.WHITE); // PDFBox clears the page with it first
        new PDFRenderer(document).renderPageToGraphics(index, g);
        g.dispose();
        // Written as pdfium does, whether or not the bitmap is mutable (ARGB_8888 is RGBA in memory).
        ByteBuffer rgba = ByteBuffer.allocate(w * h * 4);
        for (int argb : image.getRGB(0, 0, w, h, pixels, 0, w)) {
            // Moves alpha from the top byte to the bottom, e.g. 0xFF102030 becomes 0x102030FF;
            // ByteBuffer writes big-endian, so the bytes land as R, G, B, A.
            rgba.putInt(argb << 8 | argb >>> 24);
        }
        // copyPixelsFromBuffer reads from the buffer's position, which the loop has left at the
        // end.
        rgba.rewind();
        bitmap.copyPixelsFromBuffer(rgba);
    }

    @Implementation
    protected void retainPage(int index) {
    }

    @Implementation
    protected void releasePage(int index) {
    }

    @Implementation
    protected void ensurePdfDestroyed() throws IOException {
        // document stays null if create never ran or failed to load.
        if (document != null) {
            document.close();
        }
    }
}
