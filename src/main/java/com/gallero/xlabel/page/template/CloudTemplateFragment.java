/*
 * Shows cloud label templates page by page for a group chosen from a group list, opens a tapped
 * template in the editor, and lets the user create, rename and delete groups. Seven worker
 * presenters each run one server action and answer through the matching XView callback. Most
 * requests show a loading indicator first, and their callbacks hide it. refreshUI loads the
 * groups, choosing a group loads page 1 of its templates, and PagingController fetches the pages
 * after that through the refresh layout. Group changes and template moves reload the group list.
 */
package com.gallero.xlabel.page.template;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.base.util.LoadingUtil;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.view.refreshlayout.RefreshLayout;
import com.gallero.xlabel.R;
import com.gallero.xlabel.adapter.CloudTemplateAdapter;
import com.gallero.xlabel.adapter.GroupsAdapter;
import com.gallero.xlabel.bean.GroupBean;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.config.XlabelFragment;
import com.gallero.xlabel.dialog.DeleteGroupTipsDialog;
import com.gallero.xlabel.dialog.EditGroupsDialog;
import com.gallero.xlabel.dialog.OperateGroupsDialog;
import com.gallero.xlabel.dto.template.TemplateData;
import com.gallero.xlabel.page.add.TemplateEditActivity;
import com.gallero.xlabel.util.PagingController;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.group.CloudGroupAddWorker;
import com.gallero.xlabel.worker.group.CloudGroupDataWorker;
import com.gallero.xlabel.worker.group.CloudGroupDeleteWorker;
import com.gallero.xlabel.worker.group.CloudGroupUpdateWorker;
import com.gallero.xlabel.worker.group.GroupAddV2P;
import com.gallero.xlabel.worker.group.GroupDataV2P;
import com.gallero.xlabel.worker.group.GroupDeleteV2P;
import com.gallero.xlabel.worker.group.GroupUpdateV2P;
import com.gallero.xlabel.worker.template.CloudTemplateMoveGroupWorker;
import com.gallero.xlabel.worker.template.TemplateDeleteV2P;
import com.gallero.xlabel.worker.template.TemplateDeleteWorker;
import com.gallero.xlabel.worker.template.TemplateMoveGroupV2P;
import com.gallero.xlabel.worker.template.TemplateOnlineV2P;
import com.gallero.xlabel.worker.template.TemplateOnlineWorker;

import java.util.List;

public class CloudTemplateFragment extends XlabelFragment implements TemplateOnlineV2P.XView,
        TemplateDeleteV2P.XView, GroupDataV2P.XView, GroupAddV2P.XView, TemplateMoveGroupV2P.XView,
        GroupUpdateV2P.XView, GroupDeleteV2P.XView {

    RecyclerView mRvTemplate;
    RefreshLayout mRefreshLayout;
    RecyclerView mRvGroup;

    private CloudTemplateAdapter cloudTemplateAdapter = null;
    private GroupsAdapter groupsAdapter = null;

    private TemplateOnlineWorker templateOnlineWorker = null;
    private TemplateDeleteWorker templateDeleteWorker = null;
    private CloudGroupDataWorker cloudGroupDataWorker = null;
    private CloudGroupAddWorker cloudGroupAddWorker = null;
    private CloudGroupUpdateWorker cloudGroupUpdateWorker = null;
    private CloudTemplateMoveGroupWorker cloudTemplateMoveGroupWorker = null;
    private CloudGroupDeleteWorker cloudGroupDeleteWorker = null;

    private PagingController pagingController = null;
    /**
     * When true, opening a template uses gotoActivity instead of gotoActivityNotClose;
     * setAttribute sets it.
     */
    private boolean isFinishActivity = false;

    /**
     * The last opened create or rename dialog, kept so addGroupSuccess and updateGroupSuccess can
     * dismiss it.
     */
    private EditGroupsDialog editGroupsDialog = null;
    /**
     * Group whose templates onChooseGroup last requested. It starts at -2 and is reset to -2 after
     * a template move, so the next choice of any other id passes the check in onChooseGroup and
     * reloads page 1, even for the same group as before.
     */
    private long currentSelectedGroudId = -2;

    public void setAttribute(boolean isFinishActivity) {
        this.isFinishActivity = isFinishActivity;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_cloud_template;
    }

    @Override
    protected void initData() {
        super.initData();

        templateOnlineWorker = new TemplateOnlineWorker();
        addPresenter(templateOnlineWorker);
        templateDeleteWorker = new TemplateDeleteWorker();
        addPresenter(templateDeleteWorker);
        cloudGroupDataWorker = new CloudGroupDataWorker();
        addPresenter(cloudGroupDataWorker);
        cloudGroupAddWorker = new CloudGroupAddWorker();
        addPresenter(cloudGroupAddWorker);
        cloudGroupUpdateWorker = new CloudGroupUpdateWorker();
        addPresenter(cloudGroupUpdateWorker);
        cloudTemplateMoveGroupWorker = new CloudTemplateMoveGroupWorker();
        addPresenter(cloudTemplateMoveGroupWorker);
        cloudGroupDeleteWorker = new CloudGroupDeleteWorker();
        addPresenter(cloudGroupDeleteWorker);

        // The adapter gets the delete worker so rows can start deletions; the result arrives at
        // deleteSuccess or deleteFailure.
        cloudTemplateAdapter = new CloudTemplateAdapter(getContext());
        cloudTemplateAdapter.setTemplateDeleteWorker(templateDeleteWorker);
        groupsAdapter = new GroupsAdapter(getContext());
    }

    @Override
    protected void refreshUI() {
        // Only the groups are requested here; templates are requested when a group is chosen or a
        // page is pulled.
        cloudGroupDataWorker.getGroupData();
    }

    @Override
    protected void initComponent() {
        cloudTemplateAdapter.setCloudTemplateMoveGroupWorker(cloudTemplateMoveGroupWorker);
        cloudTemplateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The editor receives the item's page settings as a TemplateConfigBean under
                // "data_template_config" and its content string under "data_template_content".
                TemplateData item = cloudTemplateAdapter.getItem(position);
                TemplateConfigBean config = new TemplateConfigBean(item.getName(), item.getWidth(),
                        item.getHeight(), item.getGap(), item.getPrintDirection(),
                        item.getPaperType(), item.getBlackLabelGap(), item.getBlackLabelOffset());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_template_config", config);
                bundle.putString("data_template_content", item.getData());

                if (isFinishActivity) {
                    gotoActivity(TemplateEditActivity.class, bundle);
                } else {
                    gotoActivityNotClose(TemplateEditActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        mRvTemplate.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvTemplate.setAdapter(cloudTemplateAdapter);

        // Both refresh and next pages are fetched for the adapter's currently selected group, not
        // for currentSelectedGroudId.
        pagingController = new PagingController() {
            @Override
            protected void onRefresh(int pageIndex) {
                templateOnlineWorker.getTemplates(groupsAdapter.getCurrentSelecedGroupId(), pageIndex);
            }

            @Override
            protected void onNext(int pageIndex) {
                templateOnlineWorker.getTemplates(groupsAdapter.getCurrentSelecedGroupId(), pageIndex);
            }
        };

        pagingController.setRefreshLayout(mRefreshLayout);

        groupsAdapter.setOnGroupsListener(new GroupsAdapter.OnGroupsListener() {
            @Override
            public void onCreate() {
                // A new create dialog; its onCreate goes to onEditListener, which calls the add
                // worker.
                editGroupsDialog = new EditGroupsDialog(getContext(), 1);
                editGroupsDialog.setOnEditListener(onEditListener);
                editGroupsDialog.show();
            }

            @Override
            public void onChooseGroup(long id) {
                // Choosing the group already loaded does nothing, so repeated taps do not send
                // repeated requests.
                if (id != currentSelectedGroudId) {
                    LoadingUtil.show();
                    templateOnlineWorker.getTemplates(id, 1);
                    currentSelectedGroudId = id;
                }
            }

            @Override
            public void onOperateGroup(long id, String name) {
                OperateGroupsDialog operateGroupsDialog =
                        new OperateGroupsDialog(getContext(), 1, id, name);
                operateGroupsDialog.setOnOperateGroupsListener(onOperateGroupsListener);
                operateGroupsDialog.show();
            }
        });

        mRvGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvGroup.setAdapter(groupsAdapter);
    }

    @Override
    public void getTemplateListSuccess(int pageIndex, int pageTotal, List<TemplateData> templateData) {
        LoadingUtil.hidden();
        // The controller records the page count so it can decide whether to offer more; page 1
        // replaces the list and later pages append, so pages 1 then 2 of 3 give one list of both
        // pages.
        pagingController.setPageTotal(pageIndex, pageTotal);

        if (pageIndex == 1) {
            cloudTemplateAdapter.replaceAll(templateData);
        } else {
            cloudTemplateAdapter.addAll(templateData);
        }
    }

    @Override
    public void getTemplateListFailure(String failure) {
        LoadingUtil.hidden();
        // The server's failure text is ignored and a fixed message is shown.
        XlabelToastUtil.show(R.string.DataAcquisitionFailed);
    }

    @Override
    public void deleteSuccess(int position) {
        LoadingUtil.hidden();
        // Only the deleted row is removed, using the position the delete worker reports; the list
        // is not reloaded.
        cloudTemplateAdapter.remove(position);
    }

    @Override
    public void deleteFailure(String failure) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(R.string.FailToDelete);
    }

    @Override
    public void addGroupSuccess(long cloudId) {
        LoadingUtil.hidden();
        // editGroupsDialog was set by the create path before addGroup could run, so the dialog
        // that sent the request is the one dismissed.
        editGroupsDialog.dismiss();
        cloudGroupDataWorker.getGroupData();
    }

    @Override
    public void addGroupFailure(String failure) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(failure);
    }

    @Override
    public void getGroupDataSuccess(List<GroupBean> groupBeanList) {
        // GroupsAdapter.addAll replaces the groups on every load and keeps the chosen one selected.
        groupsAdapter.addAll(groupBeanList);
    }

    @Override
    public void getGroupDataFailure(String failure) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(failure);
    }

    @Override
    public void deleteGroupSuccess(long id) {
        LoadingUtil.hidden();
        cloudGroupDataWorker.getGroupData();
    }

    @Override
    public void deleteGroupFailure(String failure) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(failure);
    }

    @Override
    public void updateGroupSuccess(long id) {
        LoadingUtil.hidden();
        editGroupsDialog.dismiss();
        cloudGroupDataWorker.getGroupData();
    }

    @Override
    public void updateGroupFailure(String failure) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(failure);
    }


    @Override
    public void templateMoveGroupSuccess() {
        LoadingUtil.hidden();
        // Resetting the remembered group makes the next group choice fetch templates again, so the
        // moved template leaves the old list.
        currentSelectedGroudId = -2;
        cloudGroupDataWorker.getGroupData();
    }

    @Override
    public void templateMoveGroupFailure(String failure) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(failure);
    }

    /**
     * Shared by the create and rename dialogs; each action shows the loader and calls its worker,
     * and the reply arrives at the add or update callbacks.
     */
    private EditGroupsDialog.OnEditListener onEditListener = new EditGroupsDialog.OnEditListener() {
        @Override
        public void onCreate(String name) {
            LoadingUtil.show();
            cloudGroupAddWorker.addGroup(name);
        }

        @Override
        public void onUpdate(long id, String name) {
            LoadingUtil.show();
            cloudGroupUpdateWorker.updateGroup(id, name);
        }
    };

    private OperateGroupsDialog.OnOperateGroupsListener onOperateGroupsListener = new OperateGroupsDialog.OnOperateGroupsListener() {
        @Override
        public void onModify(long id, String name) {
            // Stored in editGroupsDialog so updateGroupSuccess dismisses this rename dialog.
            editGroupsDialog = new EditGroupsDialog(getContext(), id, name);
            editGroupsDialog.setOnEditListener(onEditListener);
            editGroupsDialog.show();
        }

        @Override
        public void ondelete(long id, String name) {
            // Deletion runs only after the user confirms in this dialog, through
            // onDeleteGroupListener.
            DeleteGroupTipsDialog deleteGroupTipsDialog = new DeleteGroupTipsDialog(getContext(),
                    1, id, name);
            deleteGroupTipsDialog.setOnDeleteGroupListener(onDeleteGroupListener);
            deleteGroupTipsDialog.show();
        }
    };

    private DeleteGroupTipsDialog.OnDeleteGroupListener onDeleteGroupListener = new DeleteGroupTipsDialog.OnDeleteGroupListener() {
        @Override
        public void onDelete(long id) {
            LoadingUtil.show();
            // The result comes back through deleteGroupSuccess, which reloads the groups, or
            // deleteGroupFailure.
            cloudGroupDeleteWorker.deleteGroup(id);
        }
    };
}
