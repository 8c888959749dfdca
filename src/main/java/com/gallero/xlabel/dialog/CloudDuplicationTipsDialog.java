/*
 * Offers a two-way choice. Cancel calls onCancel and confirm calls onRename on the registered
 * listener, if one is set, and the dialog dismisses after either button.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallero.xlabel.R;

public class CloudDuplicationTipsDialog extends Dialog {


    /**
     * May stay null, in which case both buttons only dismiss the dialog.
     */
    private OnRenameListener onRenameListener  = null;


    public CloudDuplicationTipsDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_cloud_duplication_tips);
        ButterKnife.inject(this);
    }



    public void setOnRenameListener(OnRenameListener listener) {
        this.onRenameListener = listener;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (onRenameListener != null) {
                    onRenameListener.onCancel();
                }
                dismiss();
                break;
            // The callback runs before dismiss, while the dialog is still showing.
            case R.id.btn_confirm:
                if (onRenameListener != null) {
                    onRenameListener.onRename();
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface OnRenameListener {
        void onCancel();

        void onRename();
    }
}
