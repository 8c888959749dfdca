/*
 * Lets the user pick text or speech recognition. onClick calls onText or onSpeech on the listener
 * set through setOnChooseListener, then dismisses the dialog for every id, including cancel and
 * root.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class RecognitionChooseDialog extends Dialog{

    private OnChooseListener onChooseListener=null;

    public RecognitionChooseDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_recognition_choose);
        ButterKnife.inject(this);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * dismiss runs after the switch whatever the id, so a callback runs while the dialog is still
     * showing; with no listener the dialog just closes.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_text_recognition:
                if (onChooseListener!=null){
                    onChooseListener.onText();
                }
                break;
            case R.id.btn_speech_recognition:
                if (onChooseListener!=null){
                    onChooseListener.onSpeech();
                }
                break;
            case R.id.btn_cancel:
                break;
        }
        dismiss();
    }

    public interface OnChooseListener{
        void onText();
        void onSpeech();
    }
}
