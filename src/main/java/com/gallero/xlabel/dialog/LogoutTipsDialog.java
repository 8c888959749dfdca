/*
 * Asks the user to confirm logging out and reports the answer through OnLogoutListener. onBtnClick
 * receives taps from the injected listeners, calls onLogout or onCancel for the positive or
 * negative button, and then dismisses.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class LogoutTipsDialog extends Dialog {

    private OnLogoutListener onLogoutListener = null;

    public LogoutTipsDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_logout_tips);
        ButterKnife.inject(this);
    }

    public void setOnLogoutListener(OnLogoutListener onLogoutListener) {
        this.onLogoutListener = onLogoutListener;
    }


    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_negative:
                if (onLogoutListener != null) {
                    onLogoutListener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_positive:
                if (onLogoutListener != null) {
                    onLogoutListener.onLogout();
                }
                dismiss();
                break;
            // A tap on rl_layout dismisses with no callback. dialog_layout matches no case, so a
            // tap there leaves the dialog open.
            case R.id.rl_layout:
                dismiss();
                break;
        }
    }

    public interface OnLogoutListener {
        void onLogout();

        void onCancel();
    }
}
