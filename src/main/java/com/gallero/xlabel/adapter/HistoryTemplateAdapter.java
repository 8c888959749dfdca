/*
 * Binds locally saved history templates into rows that show the name with its size, a cover loaded
 * through Glide, and delete and move-group buttons. The host injects a TemplateDeleteWorker and a
 * HistoryTemplateMoveGroupWorker. Each button carries its row's adapter position as a tag, so
 * shared listeners can find the item. Delete goes straight to the worker's history-delete call.
 * Move opens a TemplateMoveGroupsDialog keyed by the item's local group id and forwards the chosen
 * group to the move worker behind a loading indicator.
 */
package com.gallero.xlabel.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.library.base.util.LoadingUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.TemplateSaveBean;
import com.gallero.xlabel.dialog.TemplateMoveGroupsDialog;
import com.gallero.xlabel.worker.template.HistoryTemplateMoveGroupWorker;
import com.gallero.xlabel.worker.template.TemplateDeleteWorker;

public class HistoryTemplateAdapter extends QuickAdapter<TemplateSaveBean> {

    private RequestOptions requestOptions = null;
    private Context context = null;
    private TemplateDeleteWorker templateDeleteWorker = null;
    private HistoryTemplateMoveGroupWorker historyTemplateMoveGroupWorker = null;

    public HistoryTemplateAdapter(Context context) {
        super(context, R.layout.item_history_template);
        this.context = context;
        // Covers bypass Glide's disk and memory caches, so every bind reloads the image from its
        // source. The placeholder shows until the image loads, and dontAnimate turns off the
        // transition.
        requestOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.loading_default_image)
                .skipMemoryCache(true);

    }

    public void setHistoryTemplateMoveGroupWorker(HistoryTemplateMoveGroupWorker worker) {
        historyTemplateMoveGroupWorker = worker;
    }

    public void setTemplateDeleteWorker(TemplateDeleteWorker worker) {
        templateDeleteWorker = worker;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TemplateSaveBean data) {
        helper.setText(R.id.name, data.getName() + String.format(" (%d x %d)", data.getWidth(), data.getHeight()));
        // The cover value is passed to Glide as it is, with no server host prefix, unlike the
        // cloud adapter.
        Glide.with(context).load(data.getCover()).apply(requestOptions).into(helper.getImageView(R.id.cover));
        helper.setTag(R.id.btn_delete, helper.getAdapterPosition()).setOnClickListener(R.id.btn_delete, deleteClickListener);
        helper.setTag(R.id.btn_move_group, helper.getAdapterPosition()).setOnClickListener(R.id.btn_move_group, moveGroupClickListener);
    }

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            TemplateSaveBean data = getItem(position);
            // No loading indicator is shown here, unlike the cloud delete, and a missing worker
            // makes the click do nothing.
            if (null != templateDeleteWorker) {
                templateDeleteWorker.deleteHistoryTemplate(position, data);
            }
        }
    };

    private View.OnClickListener moveGroupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            TemplateSaveBean data = getItem(position);
            // Passes the literal 1 and the local group id, where the cloud adapter passes 2 and
            // getGroupId.
            TemplateMoveGroupsDialog templateMoveGroupsDialog =
                    new TemplateMoveGroupsDialog(context, 1, data.getId(), data.getLocalGroupId());
            templateMoveGroupsDialog.setOnTemplateMoveGroupListener(onTemplateMoveGroupListener);
            templateMoveGroupsDialog.show();
        }
    };

    private TemplateMoveGroupsDialog.OnTemplateMoveGroupListener onTemplateMoveGroupListener =
            new TemplateMoveGroupsDialog.OnTemplateMoveGroupListener() {
        @Override
        public void onMove(long templateId, long groupId) {
            LoadingUtil.show();
            // The worker is used without a null check, so setHistoryTemplateMoveGroupWorker must
            // have been called before a move is chosen.
            historyTemplateMoveGroupWorker.templateMoveGroup(templateId, groupId);
        }
    };

}
