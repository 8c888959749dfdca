/*
 * Offers modify-name and delete actions for one group, identified by the id and name passed to the
 * constructor. Each click arrives through onBtnClick. For the two action buttons it passes the
 * stored id and name to OnOperateGroupsListener, and it then dismisses after any bound view is
 * tapped.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

/**
 * 操作组的对话框，含：修改组名称，删除组
 */
public class OperateGroupsDialog extends Dialog {
    TextView mBtnModifyGroupName;
    TextView mBtnDeleteGroup;
    TextView mBtnCancel;

    private int mode = 1;
    /**
     * Defaults to -1, but the constructor always overwrites it with its argument.
     */
    private long groupId = -1;
    private String name = null;


    /**
     * Read at click time, so it may be set at any point before the user taps.
     */
    private OnOperateGroupsListener onOperateGroupsListener = null;

    public OperateGroupsDialog(Context context, int mode, long groupId, String name) {
        super(context, R.style.Dialog);
        this.groupId = groupId;
        this.mode = mode;
        this.name = name;
        setContentView(R.layout.dialog_operate_groups);
        ButterKnife.inject(this);
    }

    public OnOperateGroupsListener getOnOperateGroupsListener() {
        return onOperateGroupsListener;
    }

    public void setOnOperateGroupsListener(OnOperateGroupsListener onOperateGroupsListener) {
        this.onOperateGroupsListener = onOperateGroupsListener;
    }

    public interface OnOperateGroupsListener {
        void onModify(long groupId, String name);
        void ondelete(long groupId, String name);
    }


    /**
     * Cancel and view_null reach the default case, so they only close the dialog. With no listener
     * set, the two action buttons also only close it.
     */
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_modify_group_name:
                if (onOperateGroupsListener != null) {
                    onOperateGroupsListener.onModify(groupId, name);
                }
                break;

            case R.id.btn_delete_group:
                if (onOperateGroupsListener != null) {
                    onOperateGroupsListener.ondelete(groupId, name);
                }
                break;
            default:
                break;
        }
        dismiss();
    }
}
