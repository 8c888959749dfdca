/*
 * Binds cloud templates into list rows that show the name with its size, a cover image, and delete
 * and move-group buttons. The host screen injects a TemplateDeleteWorker and a
 * CloudTemplateMoveGroupWorker through the setters. Each row's buttons carry the row's adapter
 * position as a view tag, so a single shared click listener can look up the item. Delete shows a
 * loading indicator and hands the position and item to the delete worker. Move opens a
 * TemplateMoveGroupsDialog and forwards the chosen group to the move worker, also behind a loading
 * indicator.
 */
package com.gallero.xlabel.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.library.base.util.LoadingUtil;
import com.library.base.util.glide.GlideUtil;
import com.library.base.util.http.Http;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.dialog.TemplateMoveGroupsDialog;
import com.gallero.xlabel.dto.template.TemplateData;
import com.gallero.xlabel.worker.template.CloudTemplateMoveGroupWorker;
import com.gallero.xlabel.worker.template.TemplateDeleteWorker;

public class CloudTemplateAdapter extends QuickAdapter<TemplateData> {

    private RequestOptions requestOptions = null;
    /**
     * Kept so the move-group click can build its dialog.
     */
    private Context context = null;
    private TemplateDeleteWorker templateDeleteWorker = null;
    private CloudTemplateMoveGroupWorker cloudTemplateMoveGroupWorker = null;

    public CloudTemplateAdapter(Context context) {
        super(context, R.layout.item_cloud_template);
        this.context = context;
        requestOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
    }

    public void setTemplateDeleteWorker(TemplateDeleteWorker worker) {
        templateDeleteWorker = worker;
    }

    public void setCloudTemplateMoveGroupWorker(CloudTemplateMoveGroupWorker worker) {
        cloudTemplateMoveGroupWorker = worker;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TemplateData data) {
        // Example: a template named Box that is 40 wide and 30 high shows as "Box (40 x 30)"; %d
        // needs integral width and height values.
        helper.setText(R.id.name, data.getName() + String.format(" (%d x %d)", data.getWidth(), data.getHeight()));
        // The cover path from the item is appended to the server address (the Http.HOST setting).
        GlideUtil.loadPicture(Http.HOST + data.getCover(), helper.getImageView(R.id.cover));
        // The position is stored at bind time, so a click uses the position this row had when it
        // was last bound.
        helper.setTag(R.id.btn_delete, helper.getAdapterPosition()).setOnClickListener(R.id.btn_delete, deleteClickListener);
        helper.setTag(R.id.btn_move_group, helper.getAdapterPosition()).setOnClickListener(R.id.btn_move_group, moveGroupClickListener);
    }

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            TemplateData data = getItem(position);
            // When no delete worker is set, the click does nothing and no loading indicator
            // appears.
            if (null != templateDeleteWorker) {
                LoadingUtil.show();
                templateDeleteWorker.deleteTemplate(position, data);
            }
        }
    };

    private View.OnClickListener moveGroupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            TemplateData data = getItem(position);

            // The literal 2 differs from the 1 the history adapter passes to the same dialog; the
            // item's id and current group id go along with it.
            TemplateMoveGroupsDialog templateMoveGroupsDialog =
                    new TemplateMoveGroupsDialog(context, 2, data.getId(), data.getGroupId());
            templateMoveGroupsDialog.setOnTemplateMoveGroupListener(onTemplateMoveGroupListener);
            templateMoveGroupsDialog.show();
        }
    };

    private TemplateMoveGroupsDialog.OnTemplateMoveGroupListener onTemplateMoveGroupListener =
            new TemplateMoveGroupsDialog.OnTemplateMoveGroupListener() {
        @Override
        public void onMove(long templateId, long groupId) {
            LoadingUtil.show();
            // The worker is used without a null check, so setCloudTemplateMoveGroupWorker has to
            // be called before a move can be chosen.
            cloudTemplateMoveGroupWorker.templateMoveGroup(templateId, groupId);
        }
    };
}
