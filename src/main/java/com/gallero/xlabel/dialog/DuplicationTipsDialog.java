/*
 * Asks whether to overwrite or exit. Cancel calls onExit and confirm calls onOverWrite on the
 * registered listener, if any, and either button then dismisses the dialog.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallero.xlabel.R;

public class DuplicationTipsDialog extends Dialog {


    /**
     * Optional; when it is null, both buttons only dismiss the dialog.
     */
    private OnOverWriteListener onOverWriteListener = null;


    public DuplicationTipsDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_duplication_tips);
        ButterKnife.inject(this);
    }


    public void setOnOverWriteListener(OnOverWriteListener listener) {
        this.onOverWriteListener = listener;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (onOverWriteListener != null) {
                    onOverWriteListener.onExit();
                }
                dismiss();
                break;
            // The listener runs before dismiss, so it is called with the dialog still showing. Any
            // other ID falls to default and leaves the dialog open.
            case R.id.btn_confirm:
                if (onOverWriteListener != null) {
                    onOverWriteListener.onOverWrite();
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface OnOverWriteListener {
        void onExit();

        void onOverWrite();
    }
}
