/*
 * Moves a locally saved template into a local group by rewriting its LitePal row, synchronously on
 * the calling thread. Invalid ids or a missing row give the parameter-error message. An update
 * that changes no rows gives the retry message.
 */
package com.gallero.xlabel.worker.template;

import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.TemplateSaveBean;
import com.gallero.xlabel.util.ResStringUtil;

import org.litepal.LitePal;

public class HistoryTemplateMoveGroupWorker extends TemplateMoveGroupV2P.Presenter {

    @Override
    public void templateMoveGroup(long templateId, long groupId) {
        if (templateId > 0 && groupId >= 0) {

            TemplateSaveBean templateSaveBean = LitePal.find(TemplateSaveBean.class, templateId);

            if (templateSaveBean == null) {
                if (v != null) {
                    v.templateMoveGroupFailure(ResStringUtil.getString(R.string.parameter_error));
                }

                return;
            }

            templateSaveBean.setLocalGroupId(groupId);
            // LitePal's update skips fields that hold their type's default value, so a move to
            // group 0 needs setToDefault to force the column to 0.
            if (groupId == 0) {
                templateSaveBean.setToDefault("localGroupId");
            }

            // update returns the number of rows changed, so 1 means the row with this id was
            // rewritten and 0 counts as failure.
            int result = templateSaveBean.update(templateId);

            if (result >= 1) {
                if (v != null) {
                    v.templateMoveGroupSuccess();
                }

            } else {
                if (v != null) {
                    v.templateMoveGroupFailure(ResStringUtil.getString(R.string.operation_failed_please_try_again));
                }
            }

            return;
        }

        if (v != null) {
            v.templateMoveGroupFailure(ResStringUtil.getString(R.string.parameter_error));
        }
    }
}
