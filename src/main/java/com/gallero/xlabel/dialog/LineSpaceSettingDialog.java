/*
 * Lets the user enter a line spacing in millimetres for an XlabelTextView and applies it. Once
 * inject has bound the input field, the constructor may prefill it from the view's stored
 * millimetre value. onClick validates the entry, stores the millimetres on the view and turns them
 * into a line-height multiplier.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.util.ConvertUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.XlabelTextView;

/**
 * 行间距设置
 */
public class LineSpaceSettingDialog extends Dialog {
    /**
     * Left package-visible because the injector assigns it directly.
     */
    EditText mEtLineSpace;

    private XlabelTextView xlabelTextView = null;

    public LineSpaceSettingDialog(Context context, XlabelTextView xlabelTextView) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_line_space_setting);
        ButterKnife.inject(this);
        this.xlabelTextView = xlabelTextView;


        // The field is prefilled only when getLinesSpace() returns exactly 5; otherwise it starts
        // empty.
        if (this.xlabelTextView.getLinesSpace() == 5) {
            mEtLineSpace.setText(String.valueOf(this.xlabelTextView.getLineSpaceMM()));
        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String str = mEtLineSpace.getText().toString().trim();
                if (StringUtil.isEmpty(str)) {
                    XlabelToastUtil.show(R.string.ToastPleaseInputLineSpace);
                } else {
                    float mm = (float) StringUtil.toDouble(str);
                    // The accepted range is 0 to 10 inclusive. Outside it a toast is shown, and
                    // break leaves the dialog open for another try.
                    if (mm < 0 || mm > 10) {
                        XlabelToastUtil.show(R.string.LineSpaceRangeError);
                        break;
                    }
                    xlabelTextView.setLineSpaceMM(mm);

                    // The spacing is converted from millimetres and the text size as points, both
                    // to scaled pixels, so px / tp has no unit. For example, px 20 and tp 40 give
                    // a multiplier of 1.5.
                    float px = ConvertUtil.mm2pxWithScale(mm);
                    float tp = ConvertUtil.pt2pxWithScale(xlabelTextView.getTextSize());
                    // 按行距比例设置
                    xlabelTextView.setLinesSpace(1.0f + px / tp);
                    this.dismiss();
                }
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
        }
    }
}
