/*
 * onSetupView hands over the PdfView, and onPageSelected reports a zero-based page.
 */
package com.gallero.xlabel.widget.pdf

interface PdfPageListener {

    fun onPageSelected(page : Int)

    fun onSetupView(pdfView:PdfView)

}
