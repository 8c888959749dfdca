/*
 * Dialog that lists the template groups and moves one template into the chosen group. The mode
 * picks a History or Cloud worker pair, which loads the groups and creates new ones and reports
 * back through the XView callbacks. Loaded groups fill the adapter with the current group marked.
 * The adapter's create action opens a name editor, and a successful add closes it and reloads the
 * list. Confirm reports the template id and the selected group id to the listener, and either
 * button closes the dialog.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.base.util.LoadingUtil;
import com.library.base.util.recyclerview.LinearItemDecoration;
import com.gallero.xlabel.R;
import com.gallero.xlabel.adapter.MoveGroupsAdapter;
import com.gallero.xlabel.bean.GroupBean;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.group.CloudGroupAddWorker;
import com.gallero.xlabel.worker.group.CloudGroupDataWorker;
import com.gallero.xlabel.worker.group.GroupAddV2P;
import com.gallero.xlabel.worker.group.GroupDataV2P;
import com.gallero.xlabel.worker.group.HistoryGroupAddWorker;
import com.gallero.xlabel.worker.group.HistoryGroupDataWorker;

import java.util.List;

/**
 * 模板移动分组对话框
 *
 */

public class TemplateMoveGroupsDialog extends Dialog implements GroupDataV2P.XView, GroupAddV2P.XView {

    /**
     * Filled by the generated injector during ButterKnife.inject in the constructor, so they can
     * only be used after that call.
     */
    TextView mBtnCancel;
    TextView mBtnConfirm;

    RecyclerView mRvGroup;

    /**
     * 模式 1=历史设计图，2=云端设计图
     */
    private int mode = 1;
    /**
     * Both ids default to -1 and are always overwritten by the constructor arguments.
     */
    private long templateId = -1;
    private long currentGroupId = -1;
    private GroupDataV2P.Presenter groupDataWorker = null;
    private GroupAddV2P.Presenter groupAddWorker = null;

    private MoveGroupsAdapter moveGroupsAdapter = null;
    private OnTemplateMoveGroupListener onTemplateMoveGroupListener = null;
    private EditGroupsDialog editGroupsDialog = null;

    public TemplateMoveGroupsDialog(Context context, int mode, long templateId, long currentGroupId) {
        super(context, R.style.Dialog);
        this.mode = mode;

        // The content view must be set before inject, because the injector looks the views up in
        // that layout.
        setContentView(R.layout.dialog_template_move_group);
        ButterKnife.inject(this);
        this.templateId = templateId;
        this.currentGroupId = currentGroupId;
        // Mode 1 uses the History worker pair and mode 2 the Cloud pair; each pair reports back
        // through this dialog as its view.
        if (mode == 1) {
            groupDataWorker = new HistoryGroupDataWorker();
            groupAddWorker = new HistoryGroupAddWorker();
        } else if (mode == 2) {
            groupDataWorker = new CloudGroupDataWorker();
            groupAddWorker = new CloudGroupAddWorker();
        }
        // Views are attached before the first request, so the result callback can reach this
        // dialog.
        groupAddWorker.attachView(this);
        groupDataWorker.attachView(this);

        moveGroupsAdapter = new MoveGroupsAdapter(context);
        moveGroupsAdapter.setOnMoveGroupsListener(moveGroupsListener);
        mRvGroup.setLayoutManager(new LinearLayoutManager(context));
        mRvGroup.addItemDecoration(new LinearItemDecoration(context.getResources().getColor(R.color.defaultStroke_F2), 1));
        mRvGroup.setAdapter(moveGroupsAdapter);

        // The first load starts as soon as the dialog is built; the list fills in
        // getGroupDataSuccess.
        groupDataWorker.getGroupData();
    }

    public void setOnTemplateMoveGroupListener(OnTemplateMoveGroupListener onTemplateMoveGroupListener) {
        this.onTemplateMoveGroupListener = onTemplateMoveGroupListener;
    }

    @Override
    public void getGroupDataSuccess(List<GroupBean> data) {
        // The current group id is passed with the data so the adapter can mark the group the
        // template is already in.
        moveGroupsAdapter.addAll(data, currentGroupId);
    }

    @Override
    public void getGroupDataFailure(String msg) {

    }

    public void onOperateBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                break;
            case R.id.btn_confirm:
                if (onTemplateMoveGroupListener != null) {
                    GroupBean currentSelectedGroup = moveGroupsAdapter.getCurrentSelected();
                    // The target is whatever the adapter reports as selected at the moment confirm
                    // is pressed.
                    onTemplateMoveGroupListener.onMove(templateId, currentSelectedGroup.getId());
                }
                break;
        }
        // Runs for both buttons, so cancel only closes the dialog.
        dismiss();
    }

    /**
     * Called after a group created from the editor is saved: the spinner is hidden, the editor is
     * closed and the list is reloaded so the new group shows up.
     */
    @Override
    public void addGroupSuccess(long id) {
        LoadingUtil.hidden();
        editGroupsDialog.dismiss();
        groupDataWorker.getGroupData();
    }

    @Override
    public void addGroupFailure(String msg) {
        // On failure the editor stays open, so the user can change the name and try again.
        LoadingUtil.hidden();
        XlabelToastUtil.show(msg);
    }

    /**
     * The editor is stored in a field so addGroupSuccess can close it after the worker replies.
     */
    private MoveGroupsAdapter.OnMoveGroupsListener moveGroupsListener = new MoveGroupsAdapter.OnMoveGroupsListener() {
        @Override
        public void onCreate() {
            editGroupsDialog = new EditGroupsDialog(getContext(), mode);
            editGroupsDialog.setOnEditListener(new EditGroupsDialog.OnEditListener() {
                @Override
                public void onCreate(String name) {
                    LoadingUtil.show();
                    groupAddWorker.addGroup(name);
                }

                @Override
                public void onUpdate(long id, String name) {

                }
            });
            editGroupsDialog.show();
        }
    };

    /**
     * Receives the template id given to the constructor and the id of the group chosen in the
     * list.
     */
    public interface OnTemplateMoveGroupListener {
        void onMove(long templateId, long targetGroupId);
    }
}
