/*
 * Shows a scanned code's content and lets the user add it to the template page as a text, bar code
 * or QR code element. The page and content from the constructor are used later by onClick, which
 * builds the chosen element from that content, adds it to the page and dismisses for any id.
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

public class ScanCodeResultDialog extends Dialog{

    TextView mTvScanResult;

    private TemplatePageView templatePage=null;
    private String content = null;

    public ScanCodeResultDialog(Context context,TemplatePageView templatePage, String content) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_scan_code_result);
        ButterKnife.inject(this);
        this.templatePage=templatePage;
        this.content=content;
        // scanResultFormat takes content as its format argument. For a scan of "12345", that value
        // fills its placeholder.
        mTvScanResult.setText(context.getString(R.string.scanResultFormat, content));
    }

    /**
     * Cancel and root hit no case, so no element is added and the dialog only closes.
     */
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_text:
                templatePage.addElementView(new XlabelTextView(templatePage, content));
                break;
            case R.id.btn_bar_code:
                templatePage.addElementView(new XlabelBarCodeView(templatePage, content));
                break;
            case R.id.btn_qr_code:
                templatePage.addElementView(new XlabelQrCodeView(templatePage, content));
                break;
        }
        dismiss();
    }
}
