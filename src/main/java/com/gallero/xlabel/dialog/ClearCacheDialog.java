/*
 * Asks the user to confirm clearing the cache and reports the answer through OnClearCacheListener.
 * The negative button calls onCancel and the positive button calls onClearCache, and each then
 * dismisses the dialog. A tap on rl_layout dismisses silently, and a tap on dialog_layout falls to
 * default and leaves the dialog open.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallero.xlabel.R;

public class ClearCacheDialog extends Dialog {


    private OnClearCacheListener onClearCacheListener = null;


    public ClearCacheDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_clear_cache);
        // Must follow setContentView, because the injector looks the views up in the content that
        // was just set.
        ButterKnife.inject(this);
    }


    public void setOnClearCacheListener(OnClearCacheListener listener) {
        this.onClearCacheListener = listener;
    }


    @OnClick({R.id.btn_negative, R.id.btn_positive, R.id.rl_layout, R.id.dialog_layout})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_negative:
                // 取消
                if (onClearCacheListener != null) {
                    onClearCacheListener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_positive:
                // 清除缓存
                if (onClearCacheListener != null) {
                    onClearCacheListener.onClearCache();
                }
                dismiss();
                break;
            // Dismisses without calling either listener method.
            case R.id.rl_layout:
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface OnClearCacheListener {
        void onCancel();

        void onClearCache();
    }
}
