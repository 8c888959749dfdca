/*
 * Shows saved templates filtered by user-made groups, and lets the user create, rename and delete
 * groups. initData builds one worker per operation, registers each as a presenter and builds the
 * adapters. initComponent then wires the list and dialog listeners. Group actions go through a
 * dialog, then a listener, then a worker. Each worker answers through one of the XView callbacks
 * below, which hide the loading indicator and update an adapter or show a toast. Every successful
 * group change reloads the group list, and currentSelectedGroudId decides when a group tap reloads
 * templates.
 */
package com.gallero.xlabel.page.template;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.base.util.DisplayUtil;
import com.library.base.util.LoadingUtil;
import com.library.base.util.LogUtil;
import com.library.base.util.json.JsonUtil;
import com.library.base.util.recyclerview.LinearItemDecoration;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.gallero.xlabel.R;
import com.gallero.xlabel.adapter.GroupsAdapter;
import com.gallero.xlabel.adapter.HistoryTemplateAdapter;
import com.gallero.xlabel.bean.GroupBean;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.bean.TemplateSaveBean;
import com.gallero.xlabel.config.XlabelFragment;
import com.gallero.xlabel.dialog.DeleteGroupTipsDialog;
import com.gallero.xlabel.dialog.EditGroupsDialog;
import com.gallero.xlabel.dialog.OperateGroupsDialog;
import com.gallero.xlabel.page.add.TemplateEditActivity;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.group.GroupAddV2P;
import com.gallero.xlabel.worker.group.GroupDataV2P;
import com.gallero.xlabel.worker.group.GroupDeleteV2P;
import com.gallero.xlabel.worker.group.GroupUpdateV2P;
import com.gallero.xlabel.worker.group.HistoryGroupAddWorker;
import com.gallero.xlabel.worker.group.HistoryGroupDataWorker;
import com.gallero.xlabel.worker.group.HistoryGroupDeleteWorker;
import com.gallero.xlabel.worker.group.HistoryGroupUpdateWorker;
import com.gallero.xlabel.worker.template.HistoryTemplateMoveGroupWorker;
import com.gallero.xlabel.worker.template.TemplateDeleteV2P;
import com.gallero.xlabel.worker.template.TemplateDeleteWorker;
import com.gallero.xlabel.worker.template.TemplateHistoryDataV2P;
import com.gallero.xlabel.worker.template.TemplateHistoryDataWorker;
import com.gallero.xlabel.worker.template.TemplateMoveGroupV2P;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryTemplateFragment extends XlabelFragment implements TemplateHistoryDataV2P.XView, TemplateDeleteV2P.XView, GroupDataV2P.XView, GroupAddV2P.XView, TemplateMoveGroupV2P.XView, GroupUpdateV2P.XView, GroupDeleteV2P.XView {

    RecyclerView mRvTemplate;
    RecyclerView mRvGroup;

    private GroupsAdapter groupsAdapter = null;
    private HistoryTemplateAdapter historyTemplateAdapter = null;
    private TemplateHistoryDataWorker templateHistoryDataWorker = null;
    private TemplateDeleteWorker templateDeleteWorker = null;
    private HistoryTemplateMoveGroupWorker historyTemplateMoveGroupWorker = null;
    private HistoryGroupDataWorker historyGroupDataWorker = null;
    private HistoryGroupAddWorker historyGroupAddWorker = null;
    private HistoryGroupUpdateWorker historyGroupUpdateWorker = null;
    private HistoryGroupDeleteWorker historyGroupDeleteWorker = null;

    /**
     * -1 means no group has been loaded yet, so the first group tap with any real id always
     * fetches templates. It is reset to -1 after a template moves groups.
     */
    private long currentSelectedGroudId = -1;

    /**
     * Chooses between gotoActivity and gotoActivityNotClose when a template is opened in the
     * editor.
     */
    private boolean isFinishActivity = false;

    /**
     * Holds the most recently opened edit dialog so that addGroupSuccess and updateGroupSuccess
     * can dismiss it. Those callbacks expect a create or modify action to have set it first.
     */
    private EditGroupsDialog editGroupsDialog = null;

    public void setAttribute(boolean isFinishActivity) {
        this.isFinishActivity = isFinishActivity;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_history_template;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each assignment inside the call keeps a field reference to the worker, so the listeners
        // and callbacks can start requests on it later.
        addPresenter(templateHistoryDataWorker = new TemplateHistoryDataWorker());
        addPresenter(templateDeleteWorker = new TemplateDeleteWorker());
        addPresenter(historyGroupDataWorker = new HistoryGroupDataWorker());
        addPresenter(historyGroupAddWorker = new HistoryGroupAddWorker());
        addPresenter(historyTemplateMoveGroupWorker = new HistoryTemplateMoveGroupWorker());
        addPresenter(historyGroupUpdateWorker = new HistoryGroupUpdateWorker());
        addPresenter(historyGroupDataWorker = new HistoryGroupDataWorker());
        addPresenter(historyGroupDeleteWorker = new HistoryGroupDeleteWorker());
        historyTemplateAdapter = new HistoryTemplateAdapter(getContext());
        // Lets the list rows start a template delete themselves. deleteSuccess then receives the
        // position to remove.
        historyTemplateAdapter.setTemplateDeleteWorker(templateDeleteWorker);
        groupsAdapter = new GroupsAdapter(getContext());
    }

    @Override
    protected void initComponent() {
        historyTemplateAdapter.setHistoryTemplateMoveGroupWorker(historyTemplateMoveGroupWorker);
        historyTemplateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // The saved record's data is JSON with an "info" entry and a "details" array.
                    // "info" is read as a string and parsed into TemplateConfigBean, which then
                    // gets the record's id. "details" is passed on to the editor as JSON text.
                    TemplateSaveBean templateSaveBean = historyTemplateAdapter.getItem(position);
                    JSONObject jsonObject = new JSONObject(templateSaveBean.getData());
                    TemplateConfigBean templateConfigBean = JsonUtil.fromJsonObject(jsonObject.getString("info"), TemplateConfigBean.class);
                    templateConfigBean.setTemplateId(templateSaveBean.getId());
                    String details = jsonObject.getJSONArray("details").toString();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data_template_config", templateConfigBean);
                    bundle.putString("data_template_content", details);
                    if (isFinishActivity) {
                        gotoActivity(TemplateEditActivity.class, bundle);
                    } else {
                        gotoActivityNotClose(TemplateEditActivity.class, bundle);
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, e.toString());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        mRvTemplate.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvTemplate.setAdapter(historyTemplateAdapter);
        mRvTemplate.addItemDecoration(new LinearItemDecoration(0, DisplayUtil.dp2px(10)));

        groupsAdapter.setOnGroupsListener(new GroupsAdapter.OnGroupsListener() {
            @Override
            public void onCreate() {
                // A new dialog is built for each create. Its onCreate reports the typed name to
                // onEditListener.
                editGroupsDialog = new EditGroupsDialog(getContext(), 1);
                editGroupsDialog.setOnEditListener(onEditListener);
                editGroupsDialog.show();
            }

            @Override
            public void onChooseGroup(long groupId) {
                // Tapping the group that is already shown does nothing. For example, with 5
                // current, a tap on 5 is ignored, while a tap on 7 loads group 7 and records 7.
                if (groupId != currentSelectedGroudId) {
                    templateHistoryDataWorker.getHistoryTemplate(groupId);
                    currentSelectedGroudId = groupId;
                }
            }

            @Override
            public void onOperateGroup(long groupId, String groupName) {
                OperateGroupsDialog operateGroupsDialog = new OperateGroupsDialog(getContext(), 1, groupId, groupName);
                operateGroupsDialog.setOnOperateGroupsListener(onOperateGroupsListener);
                operateGroupsDialog.show();
            }
        });
        mRvGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvGroup.setAdapter(groupsAdapter);
    }

    /**
     * Shared by both the create dialog and the modify dialog. The loading shown here is hidden
     * only by the matching success or failure callback.
     */
    private EditGroupsDialog.OnEditListener onEditListener = new EditGroupsDialog.OnEditListener() {
        @Override
        public void onCreate(String groupName) {
            LoadingUtil.show();
            historyGroupAddWorker.addGroup(groupName);
        }

        @Override
        public void onUpdate(long groupId, String groupName) {
            LoadingUtil.show();
            historyGroupUpdateWorker.updateGroup(groupId, groupName);
        }
    };

    /**
     * Modify opens a rename dialog prefilled with the group's id and name. Delete first asks for
     * confirmation through DeleteGroupTipsDialog.
     */
    private OperateGroupsDialog.OnOperateGroupsListener onOperateGroupsListener = new OperateGroupsDialog.OnOperateGroupsListener() {
        @Override
        public void onModify(long groupId, String groupName) {
            editGroupsDialog = new EditGroupsDialog(getContext(), groupId, groupName);
            editGroupsDialog.setOnEditListener(onEditListener);
            editGroupsDialog.show();
        }

        @Override
        public void ondelete(long groupId, String groupName) {
            DeleteGroupTipsDialog deleteGroupTipsDialog = new DeleteGroupTipsDialog(getContext(), 1, groupId, groupName);
            deleteGroupTipsDialog.setOnDeleteGroupListener(onDeleteGroupListener);
            deleteGroupTipsDialog.show();
        }
    };

    private DeleteGroupTipsDialog.OnDeleteGroupListener onDeleteGroupListener = new DeleteGroupTipsDialog.OnDeleteGroupListener() {
        @Override
        public void onDelete(long groupId) {
            LoadingUtil.show();
            historyGroupDeleteWorker.deleteGroup(groupId);
        }
    };

    /**
     * With no groups loaded yet, only the groups are fetched. Otherwise the templates are reloaded
     * for the adapter's selected group, not for currentSelectedGroudId.
     */
    @Override
    protected void refreshUI() {
        if (groupsAdapter.getItemCount() <= 0) {
            historyGroupDataWorker.getGroupData();
        } else {
            templateHistoryDataWorker.getHistoryTemplate(groupsAdapter.getCurrentSelecedGroupId());
        }
    }

    @Override
    public void getHistoryTemplateDataSuccess(List<TemplateSaveBean> dataList) {
        LoadingUtil.hidden();
        // Replaces the whole list with the fetched templates, so an empty result clears it.
        historyTemplateAdapter.replaceAll(dataList);
    }

    @Override
    public void getHistoryTemplateDataFailure(String errMsg) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(errMsg);
    }

    @Override
    public void deleteSuccess(int position) {
        LoadingUtil.hidden();
        historyTemplateAdapter.remove(position);
    }

    @Override
    public void deleteFailure(String errMsg) {
        LoadingUtil.hidden();
        // Always shows the fixed delete-failure text; errMsg is not shown.
        XlabelToastUtil.show(R.string.FailToDelete);
    }

    @Override
    public void getGroupDataSuccess(List<GroupBean> resData) {
        // GroupsAdapter.addAll replaces the existing groups with the result. This does not hide
        // the loading indicator.
        groupsAdapter.addAll(resData);
    }

    @Override
    public void getGroupDataFailure(String errMsg) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(errMsg);
    }

    @Override
    public void addGroupSuccess(long id) {
        LoadingUtil.hidden();
        // The dialog is dismissed only on success, so a failed add leaves it open.
        editGroupsDialog.dismiss();
        // Reloads the groups after an add, rename or delete. getGroupDataSuccess replaces
        // the existing entries in the adapter.
        historyGroupDataWorker.getGroupData();
    }

    @Override
    public void addGroupFailure(String errMsg) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(errMsg);
    }

    @Override
    public void templateMoveGroupSuccess() {
        LoadingUtil.hidden();
        // The moved template changed group membership, so clearing the id makes the next tap
        // reload even the same group.
        currentSelectedGroudId = -1;
        historyGroupDataWorker.getGroupData();
    }

    @Override
    public void templateMoveGroupFailure(String errMsg) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(errMsg);
    }

    @Override
    public void updateGroupSuccess(long id) {
        LoadingUtil.hidden();
        // As with add, a failed rename leaves the dialog open.
        editGroupsDialog.dismiss();
        historyGroupDataWorker.getGroupData();
    }

    @Override
    public void updateGroupFailure(String errMsg) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(errMsg);
    }

    @Override
    public void deleteGroupSuccess(long groupId) {
        LoadingUtil.hidden();
        // currentSelectedGroudId is left unchanged here, unlike after a template move.
        historyGroupDataWorker.getGroupData();
    }

    @Override
    public void deleteGroupFailure(String errMsg) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(errMsg);
    }
}
