/*
 * Wraps Android's PdfRenderer to open a PDF file read-only, report its page count and page sizes,
 * and turn single pages into bitmaps. load must succeed before the other calls return anything:
 * with no renderer they give null, 0 or a 0x0 size. getPageWithSizeAndMode renders through
 * getPageWithSize and then optionally runs the bitmap through ImgUtil. close releases the renderer
 * and clears it, so later calls fall back to those empty results.
 */
package com.gallero.xlabel.widget.pdf

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.Size

import com.gallero.xlabel.util.ImgUtil

import java.io.File
import java.io.IOException

internal class DefaultPdfRender(val pdfView: PdfView) : PdfRender {
    private var render: PdfRenderer? = null

    private val TAG: String = DefaultPdfRender::class.java.name

    override fun load(file: String): Boolean {
        try {
            val fileDescriptor = ParcelFileDescriptor.open(File(file), ParcelFileDescriptor.MODE_READ_ONLY)
            render = PdfRenderer(fileDescriptor)
            return true
        } catch ( e:IOException) {
            // Only IOException is caught here; on that path render keeps its earlier value.
            return false
        }
    }

    override val pageCount: Int
        get() = render?.pageCount ?: 0

    override fun getPageWithSize(index: Int, dstWidth: Int, dstHeight: Int, matrix: Matrix?): Bitmap? {
        val page = render?.openPage(index)
        page?.let {
            Log.i(TAG, "page ${index} size = ${it.width} x ${it.height}")
            // 0 表示使用页面原始尺寸
            var w = if (dstWidth == 0) it.width else dstWidth
            var h = if (dstHeight == 0) it.height else dstHeight
            // Every pixel starts as -1, which is opaque white in ARGB, so unpainted page areas
            // come out white.
            val mPageBitmap = Bitmap.createBitmap(IntArray(w * h) { -1 }, w, h, Bitmap.Config.ARGB_8888)
            val mat = matrix ?: Matrix()
            // A scale is added only when the caller passed no matrix. It fits the page uniformly
            // inside w x h, so a 600x800 page in 300x300 uses min(0.5, 0.375) = 0.375.
            if (mat != matrix) {
                val scale = kotlin.math.min(w.toFloat() / it.width, h.toFloat() / it.height)
                mat.postScale(scale, scale)
            }
            it.render(mPageBitmap, null, mat, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            it.close()
            return mPageBitmap
        }
        return null
    }

    override fun getPageWithSizeAndMode(
            index: Int,
            dstWidth: Int,
            dstHeight: Int,
            matrix: Matrix?,
            mode: PdfView.RenderMode
    ): Bitmap? {
        val bitmap = getPageWithSize(index, dstWidth, dstHeight,matrix)
        bitmap?.let {
            return when (mode) {
                PdfView.RenderMode.None -> it
                PdfView.RenderMode.Binarization -> ImgUtil().bitmap2Binary(it)
                PdfView.RenderMode.Dithering -> ImgUtil().bitmap2Dithering(it, 128)
            }
        }
        return null
    }

    override fun getPageSize(index: Int): Size {
        val page = render?.openPage(index)
        page?.let {
            val size = Size(it.width, page.height)
            page.close()
            return size
        }
        return Size(0, 0)
    }

    override fun close() {
        render?.close()
        render = null
    }
}
