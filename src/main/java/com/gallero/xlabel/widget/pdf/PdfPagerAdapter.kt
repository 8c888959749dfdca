package com.gallero.xlabel.widget.pdf

import android.graphics.Matrix
import android.graphics.RectF
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * One EditableImageView per PDF page, showing PdfView.getPreviewBitmap. While unclipped a page is
 * fitted into its view and can be zoomed and moved; once clipped every page takes the same
 * fixed matrix, so all pages line up with the clip frame.
 */
class PdfPagerAdapter(private val pdfView: PdfView) : PagerAdapter() {
    /**
     * Holds only the pages the pager keeps now, by position. destroyItem drops them, so refits
     * reach live views only.
     */
    private val pageViews = HashMap<Int, EditableImageView>()
    private var fixedMatrix: Matrix? = null

    /**
     * The page view the pager shows now.
     */
    var currentView: EditableImageView? = null
        private set

    override fun getCount(): Int = pdfView.getPageCount()

    /**
     * The object for a page is its view, as instantiateItem returns it.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = EditableImageView(container.context)
        view.setImageBitmap(pdfView.getPreviewBitmap(position))
        // A new view fits itself once laid out, unless the pages are clipped.
        fixedMatrix?.let { view.setFixedSize(it) }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pageViews[position] = view
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        pageViews.remove(position)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // The cast holds because every page object comes from instantiateItem.
        currentView = obj as EditableImageView
    }

    /**
     * Shows each page's newest bitmap (rendered, or rendered in another mode). A bitmap of another
     * size, such as the real page replacing the placeholder, is fitted again.
     */
    override fun notifyDataSetChanged() {
        pageViews.forEach { (page, view) ->
            val old = view.drawable
            view.setImageBitmap(pdfView.getPreviewBitmap(page))
            // A bitmap of the same intrinsic size keeps the page's current zoom and position. Only
            // a changed size refits.
            if (old == null || old.intrinsicWidth != view.drawable.intrinsicWidth
                    || old.intrinsicHeight != view.drawable.intrinsicHeight) {
                fit(view)
            }
        }
        // super runs last, after every live view has its new bitmap.
        super.notifyDataSetChanged()
    }

    /**
     * null fits every page into its view again and lets it be moved; a matrix fixes every page
     * to it.
     */
    fun resizeAllPage(matrix: Matrix?) {
        fixedMatrix = matrix
        pageViews.values.forEach { fit(it) }
    }

    private fun fit(view: EditableImageView) {
        val matrix = fixedMatrix
        if (matrix != null) {
            view.setFixedSize(matrix)
        } else if (view.width > 0) {
            val drawable = view.drawable
            view.setFixedSize(RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
                    .centerFit(view.width.toFloat(), view.height.toFloat(), 0f, 0f))
            // The fitted matrix is set first and then released with null, so the page starts
            // fitted and can then be moved.
            view.setFixedSize(null)
        }
    }
}
