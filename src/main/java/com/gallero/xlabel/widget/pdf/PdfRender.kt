package com.gallero.xlabel.widget.pdf

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Size

/**
 * Renders the pages of one PDF document for PdfView.
 */
internal interface PdfRender {
    /**
     * Opens the document; false when it cannot be read.
     */
    fun load(file: String): Boolean

    /**
     * The number of pages in the document opened by load.
     */
    val pageCount: Int

    /**
     * The page drawn into a dstWidth x dstHeight bitmap (0 = the page's own size), through matrix
     * when given, else fitted.
     */
    fun getPageWithSize(index: Int, dstWidth: Int, dstHeight: Int, matrix: Matrix?): Bitmap?

    /**
     * As getPageWithSize, then turned black and white as mode says.
     */
    fun getPageWithSizeAndMode(index: Int, dstWidth: Int, dstHeight: Int, matrix: Matrix?, mode: PdfView.RenderMode): Bitmap?

    /**
     * The page size in PDF points.
     */
    fun getPageSize(index: Int): Size

    /**
     * Releases the document opened by load.
     */
    fun close()
}
