/*
 * Builds a page indicator bar in code: a left arrow, a right arrow and a centred "current/total"
 * label. The arrows call prevPage or nextPage on the host PdfView. The host is known only after
 * onSetupView runs, so taps before then do nothing. onSetupView stores the host and the page
 * count, and each onPageSelected then rewrites the label from a zero-based page index.
 */
package com.gallero.xlabel.widget.pdf

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gallero.xlabel.R

internal class DefaultPdfPageIndicator @JvmOverloads constructor(context: Context,attrs:AttributeSet?=null,defStyleAttr:Int=0,defStyleRes:Int=0):RelativeLayout(context,attrs,defStyleAttr),PdfPageListener {
    lateinit var pageTv: TextView
    /**
     * Null until onSetupView; the click listeners use safe calls, so taps made before setup are
     * ignored.
     */
    var host:PdfView? = null
    var pageCount = 0
    init {
        //添加按钮
        val prevView = ImageView(context)
        prevView.setImageResource(R.drawable.ic_arrow_left_24)
        prevView.setOnClickListener {
            host?.prevPage()
        }
        val prevParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT)
        prevParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        addView(prevView,prevParams)

        val nextView = ImageView(context)
        nextView.setImageResource(R.drawable.ic_arrow_right_24)
        nextView.setOnClickListener {
            host?.nextPage()
        }
        val nextParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT)
        nextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        addView(nextView,nextParams)

        //添加中间页码
        pageTv = TextView(context)
        pageTv.text = "0/0"
        pageTv.setTextColor(Color.WHITE)
        pageTv.gravity = Gravity.CENTER
        val pageParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT)
        pageParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        addView(pageTv,pageParams)
    }

    override fun onSetupView(pdfView: PdfView) {
        host = pdfView
        // Cached once, so the total in the label stays as it was at setup time.
        pageCount = pdfView.getPageCount()
        pageTv.text = "1/${pageCount} "
    }

    override fun onPageSelected(page: Int) {
        // The page is zero-based, so page 0 of 5 shows as "1/5 ".
        pageTv.text = "${page+1}/${pageCount} "
    }
}
