/*
 * Upgrade prompt dialog with two buttons. Injection routes both clicks to onBtnClick, which
 * chooses the listener call by button id and then closes the dialog.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

/**
 * 升级提示对话框
 *
 */

public class UpgradeTipsDialog extends Dialog {

    private OnUpgradeListener onUpgradeListener = null;

    public UpgradeTipsDialog(Context context) {
        super(context, R.style.Dialog);

        setContentView(R.layout.dialog_upgrade_tips);
        ButterKnife.inject(this);

    }

    public void setOnUpgradeListener(OnUpgradeListener onUpgradeListener) {
        this.onUpgradeListener = onUpgradeListener;
    }

    /**
     * Cancel calls onExit and confirm calls onConfirm, each only when a listener is set; either
     * way the dialog is dismissed.
     */
    public void onBtnClick(View view) {

        switch (view.getId()) {
            case R.id.btn_cancel:
                if (onUpgradeListener != null) {
                    onUpgradeListener.onExit();
                }

                dismiss();
                break;
            case R.id.btn_confirm:
                if (onUpgradeListener != null) {
                    onUpgradeListener.onConfirm();
                }

                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * One callback is called per button press, before the dialog closes.
     */
    public interface OnUpgradeListener {

        void onExit();

        void onConfirm();
    }
}
