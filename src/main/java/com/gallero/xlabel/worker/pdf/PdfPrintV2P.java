/*
 * Declares the contract for printing pages of a PdfView: the presenter takes template and print
 * settings plus an inclusive page range, and the view hears printSuccess or printFailure with a
 * numeric type and message.
 */
package com.gallero.xlabel.worker.pdf;

import android.content.Context;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.bean.PrintConfigBean;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.widget.pdf.PdfView;

public interface PdfPrintV2P {
    interface XView {
        void printSuccess();

        void printFailure(int type, String msg);
    }

    abstract class Presenter extends FramePresenter<XView> {
        public abstract void print(Context context, TemplateConfigBean templateConfig, PrintConfigBean printConfig, PdfView pdfView, int startPage, int endPage);
    }
}
