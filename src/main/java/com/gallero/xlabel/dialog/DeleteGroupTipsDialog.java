/*
 * Confirms deleting a group, showing its name in the message and reporting the group id on
 * confirm. The constructor stores the id and name, inflates the layout, binds the views and
 * formats the message. onBtnClick calls onDelete only for confirm, and a click on either button
 * dismisses the dialog.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gallero.xlabel.R;

public class DeleteGroupTipsDialog extends Dialog {
    @InjectView(R.id.btn_cancel)
    TextView mBtnCancel;
    @InjectView(R.id.btn_confirm)
    TextView mBtnConfirm;
    @InjectView(R.id.tv_delete_tips_content)
    TextView mTvDeleteTipsContent;
    private int mode = 1;

    private String name = null;
    private long groudId = -1;
    private OnDeleteGroupListener onDeleteGroupListener = null;

    public DeleteGroupTipsDialog(Context context, int mode, long gid, String name) {
        super(context, R.style.Dialog);
        this.mode = mode;
        this.groudId = gid;
        this.name = name;
        setContentView(R.layout.dialog_delete_group_tips);
        ButterKnife.inject(this);
        // The name fills both format arguments of delete_group_tips. This must follow
        // ButterKnife.inject, which is what sets mTvDeleteTipsContent.
        mTvDeleteTipsContent.setText(context.getString(R.string.delete_group_tips,name,name));


    }

    public OnDeleteGroupListener getOnDeleteGroupListener() {
        return onDeleteGroupListener;
    }

    public void setOnDeleteGroupListener(OnDeleteGroupListener listener) {
        this.onDeleteGroupListener = listener;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                break;
            case R.id.btn_confirm:
                if (onDeleteGroupListener != null) {
                    onDeleteGroupListener.onDelete(groudId);
                }
                break;
            default:
                break;
        }
        // Reached for both buttons, so cancel dismisses with no callback, and confirm dismisses
        // after onDelete returns.
        dismiss();
    }


    public interface OnDeleteGroupListener {
        void onDelete(long gid);
    }
}
