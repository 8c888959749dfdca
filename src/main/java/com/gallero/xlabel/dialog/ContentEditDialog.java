/*
 * Edits the text content of a BaseControlView and writes each change straight back to it.
 * setEditView must be called after construction; it copies the current content into the field and
 * attaches a text watcher. In barcode mode, the watcher removes every character that is not an
 * ASCII letter or digit and shows one toast per cleanup. show() raises the soft keyboard, and
 * confirm or a root tap just dismisses, because the content is already saved.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.StringUtil;
import com.library.base.util.ToastUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.widget.BaseControlView;

import java.util.regex.Pattern;

public class ContentEditDialog extends Dialog {
    @InjectView(R.id.btn_confirm)
    Button mBtnConfirm;
    @InjectView(R.id.et_content)
    EditText mEtContent;
    private BaseControlView editView = null;

    private boolean isBarCode=false;

    public ContentEditDialog(Context context,boolean isBarCode) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_content_edit);
        ButterKnife.inject(this);
        this.isBarCode=isBarCode;
    }

    public ContentEditDialog(Context context) {
        this(context,false);
    }

    /**
     * editView must be non-null, since its getContent is read at once. The cursor is placed after
     * the existing text.
     */
    public void setEditView(BaseControlView view) {
        this.editView = view;
        if (!StringUtil.isEmpty(editView.getContent())) {
            mEtContent.setText(editView.getContent());
            mEtContent.setSelection(editView.getContent().length());
        }
        mEtContent.addTextChangedListener(new TextWatcher() {

            private boolean haveZh;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 条码只允许数字和字母，删除第一个非法字符后由再次回调继续检查
                if(isBarCode&&editable.length()>0){
                    // Example: pasting "a#b" fails at index 1, deletes '#' and returns. The delete
                    // calls this method again with "ab", which passes, so the toast shows once and
                    // editView receives "ab". Text that still holds a bad character never reaches
                    // editView.
                    for(int i=0;i<=editable.length()-1;i++){
                        if(!Pattern.matches("^[0-9a-zA-Z]*$",editable.subSequence(i,i+1))){
                            haveZh = true;
                            editable.delete(i,i+1);
                            return;
                        }
                    }
                }
                if(haveZh){
                    ToastUtil.show(R.string.error_tip_barcode_paste_2);
                    haveZh=false;
                }
                // Runs on every accepted change, so the BaseControlView keeps in step with the
                // field without a confirm step.
                editView.setContent(editable.toString());
            }


        });
        // When the field takes focus, all its text is selected, so typing replaces the whole
        // content.
        mEtContent.setSelectAllOnFocus(true);
    }


    @Override
    public void show() {
        super.show();
        // Waits 100 ms so the focus and keyboard request happen after the dialog window is up.
        mEtContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager!=null&&mEtContent!=null) {
                    mEtContent.requestFocus();
                    inputManager.showSoftInput(mEtContent, 0);
                }
            }
        }, 100);
    }

    @OnClick({R.id.btn_confirm,R.id.layout_root})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_confirm:
            case R.id.layout_root:
                dismiss();
                break;
        }
    }
}
