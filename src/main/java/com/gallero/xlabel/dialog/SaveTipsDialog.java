/*
 * Asks whether to save before leaving. Confirm calls onSave and cancel calls onExit, and each then
 * closes the dialog; with no listener set, either button only closes it.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class SaveTipsDialog extends Dialog{

    private OnSaveListener onSaveListener=null;

    public SaveTipsDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_save_tips);
        ButterKnife.inject(this);
    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    /**
     * The listener runs before dismiss, so it sees the dialog still showing. Any other id falls to
     * default and leaves the dialog open.
     */
    public void onBtnClick(View view){
        switch (view.getId()){
            case R.id.btn_cancel:
                if (onSaveListener!=null){
                    onSaveListener.onExit();
                }
                dismiss();
                break;
            case R.id.btn_confirm:
                if (onSaveListener!=null){
                    onSaveListener.onSave();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnSaveListener{
        void onSave();
        void onExit();
    }

}
