/*
 * Deletes a server-side group by id and reports the id back to v on success, so the caller can
 * remove that row. The id -1 is rejected with a parameter error before any request is sent, and
 * every server failure maps to one fixed message.
 */
package com.gallero.xlabel.worker.group;

import com.library.base.util.http.Http;
import com.gallero.xlabel.R;
import com.gallero.xlabel.api.GroupApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.util.ResStringUtil;

/**
 * @功能描述 分组删除
 */

public class CloudGroupDeleteWorker extends GroupDeleteV2P.Presenter {

    private GroupApi groupApi = null;

    public CloudGroupDeleteWorker() {
        groupApi = Http.createApi(GroupApi.class);
    }

    @Override
    public void deleteGroup(final long groudId) {
        // -1 is the id that CloudGroupDataWorker gives its first fixed row, which has no server
        // group behind it.
        if (groudId == -1) {
            if (v != null) {
                v.deleteGroupFailure(ResStringUtil.getString(R.string.parameter_error));
            }
            return;
        }
        groupApi.deleteTempletGroup(groudId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.deleteGroupSuccess(groudId);
                }
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    v.deleteGroupFailure(ResStringUtil.getString(R.string.the_save_failed_please_try_again));
                }
            }
        });
    }
}
