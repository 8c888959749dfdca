/*
 * Moves a template into a group through a remote group API and reports the result through the
 * TemplateMoveGroupV2P view callbacks. The constructor builds the API client once. Each
 * templateMoveGroup call checks its ids, enqueues an asynchronous request, and on failure shows
 * one fixed localized retry message, whatever code or text the server sent.
 */
package com.gallero.xlabel.worker.template;

import com.library.base.util.http.Http;
import com.gallero.xlabel.R;
import com.gallero.xlabel.api.GroupApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.util.ResStringUtil;

public class CloudTemplateMoveGroupWorker extends TemplateMoveGroupV2P.Presenter {

    private GroupApi groupApi = null;


    public CloudTemplateMoveGroupWorker() {
        groupApi = Http.createApi(GroupApi.class);
    }

    @Override
    public void templateMoveGroup(long templateId, long groupId) {
        // Group id 0 is accepted but template id 0 is not: (5, 0) is sent to the server, while (0,
        // 3) falls through to the parameter error below.
        if (templateId > 0 && groupId >= 0) {
            groupApi.moveTempletToGroup(templateId, groupId).enqueue(new DefaultCallBack<DefaultResult>() {
                @Override public void success(DefaultResult result) {
                    if (v != null) {
                        v.templateMoveGroupSuccess();
                    }
                }

                @Override public void fail(String code, String msg) {
                    if (v != null) {
                        v.templateMoveGroupFailure(ResStringUtil.getString(R.string.operation_failed_please_try_again));
                    }
                }
            });
            // This return keeps the parameter-error report below for invalid ids only.
            return;
        }

        if (v != null) {
            v.templateMoveGroupFailure(ResStringUtil.getString(R.string.parameter_error));
        }
    }
}
