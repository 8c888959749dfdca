/*
 * Collects a group name, either to create a new group or to rename an existing one. The first
 * constructor sets type 1 and picks the history or cloud creation layout by mode. The second sets
 * type 2, keeps the group id and prefills the current name. On confirm, the trimmed name is
 * checked and passed to onCreate or onUpdate according to type.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.util.XlabelToastUtil;

public class EditGroupsDialog extends Dialog {
    @InjectView(R.id.btn_cancel)
    TextView mBtnCancel;
    @InjectView(R.id.btn_confirm)
    TextView mBtnConfirm;
    @InjectView(R.id.et_group_name)
    EditText mEtGroupName;
    private int mode = 1;
    /**
     * 1 means create and 2 means update; onBtnClick checks it to pick the callback.
     */
    private int type = 1;
    private long groudId = -1;

    private OnEditListener onEditListener = null;

    public EditGroupsDialog(Context context, int mode) {
        super(context, R.style.Dialog);
        this.mode = mode;
        this.type = 1;
        // Only mode 1 selects the history layout; any other value, such as 0 or 2, selects the
        // cloud one.
        if (mode == 1) {
            setContentView(R.layout.dialog_create_history_groups);
        } else {
            setContentView(R.layout.dialog_create_cloud_groups);
        }

        ButterKnife.inject(this);
    }

    public EditGroupsDialog(Context context, long gid, String name) {
        super(context, R.style.Dialog);
        this.groudId = gid;
        this.type = 2;
        setContentView(R.layout.dialog_update_groups);

        ButterKnife.inject(this);
        // Must come after inject, which assigns mEtGroupName.
        mEtGroupName.setText(name);
    }


    public void setOnEditListener(OnEditListener listener) {
        this.onEditListener = listener;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                String groupName = mEtGroupName.getText().toString().trim();
                // Example: the input "  Work " becomes "Work". Input made only of spaces becomes
                // empty, shows the toast and returns with the dialog still open.
                if (StringUtil.isEmpty(groupName)) {
                    XlabelToastUtil.show(R.string.PleaseEnterANewTagName);
                    return;
                }
                if (onEditListener != null) {
                    if (type == 1) {
                        onEditListener.onCreate(groupName);
                    } else if (type == 2) {
                        onEditListener.onUpdate(groudId, groupName);
                    }
                }
                // Unlike cancel, the confirm branch does not call dismiss, so the dialog stays
                // open after the callback.
                break;
            default:
                break;
        }
    }

    public interface OnEditListener {
        void onCreate(String name);

        void onUpdate(long gid, String name);
    }
}
