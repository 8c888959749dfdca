/*
 * Shows recognized content and lets the user place it on the template page as a text, bar code or
 * QR code element. The constructor keeps the page and content for onClick, which builds the
 * matching element from that same content, adds it to the page and dismisses the dialog for any
 * id.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;
import com.gallero.xlabel.widget.TemplatePageView;
import com.gallero.xlabel.widget.XlabelBarCodeView;
import com.gallero.xlabel.widget.XlabelQrCodeView;
import com.gallero.xlabel.widget.XlabelTextView;

public class RecognitionResultDialog extends Dialog{

    TextView mTvRecognitionResult;

    private TemplatePageView templatePage =null;
    private String content = null;

    public RecognitionResultDialog(Context context, TemplatePageView templatePage, String content) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_recognition_result);
        ButterKnife.inject(this);
        this.templatePage = templatePage;
        this.content = content;

        // RecognizeResult is used as a format string with content as its argument. For content
        // "ABC", its placeholder is filled with ABC.
        mTvRecognitionResult.setText(context.getString(R.string.RecognizeResult, content));
    }

    /**
     * Cancel and root match no case, so they add no element and only reach dismiss.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_code:
                templatePage.addElementView(new XlabelBarCodeView(templatePage, content));
                break;
            case R.id.btn_qr_code:
                templatePage.addElementView(new XlabelQrCodeView(templatePage, content));
                break;
            case R.id.btn_text:
                templatePage.addElementView(new XlabelTextView(templatePage, content));
                break;
        }
        dismiss();
    }
}
