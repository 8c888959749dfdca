/*
 * Asks for a new template name and passes it to the listener on confirm. Cancel closes without a
 * callback. Confirm trims the input; an empty name shows a toast and the dialog stays open, and
 * any other name goes to onSaveAs before the dialog closes.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.util.XlabelToastUtil;

public class SaveAsDialog extends Dialog{

    EditText mEtTemplateName;
    TextView mBtnCancel;
    TextView mBtnConfirm;

    private OnSaveAsListener onSaveAsListener = null;

    public SaveAsDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_save_as);
        ButterKnife.inject(this);
    }

    public void setOnSaveAsListener(OnSaveAsListener onSaveAsListener) {
        this.onSaveAsListener = onSaveAsListener;
    }

    public void onBtnClick(View view){
        switch (view.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Trimming first means a name of only spaces, such as "   ", becomes empty and is
                // rejected below.
                String templateName = mEtTemplateName.getText().toString().trim();
                if (StringUtil.isEmpty(templateName)){
                    XlabelToastUtil.show(R.string.PleaseEnterANewTagName);
                    // return, not break, skips dismiss so the user can type a name and try again.
                    return;
                }
                if (onSaveAsListener!=null){
                    onSaveAsListener.onSaveAs(templateName);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnSaveAsListener{
        void onSaveAs(String name);
    }
}
