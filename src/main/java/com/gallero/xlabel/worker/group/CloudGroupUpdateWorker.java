/*
 * Renames a server-side group and returns its id to v on success. An id of -1 or an empty name
 * fails at once with a parameter error. Server code 5002 maps to the duplicate-name message, and
 * every other failure maps to the generic save message.
 */
package com.gallero.xlabel.worker.group;

import com.library.base.util.StringUtil;
import com.library.base.util.http.Http;
import com.gallero.xlabel.R;
import com.gallero.xlabel.api.GroupApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.util.ResStringUtil;

/**
 * @功能描述 修改分组名字
 */

public class CloudGroupUpdateWorker extends GroupUpdateV2P.Presenter {

    private GroupApi groupApi = null;

    public CloudGroupUpdateWorker() {
        groupApi = Http.createApi(GroupApi.class);
    }

    @Override
    public void updateGroup(final long groudId, String name) {
        // Example: updateGroup(-1, "A") and updateGroup(7, "") both fail here without a request,
        // while updateGroup(7, "A") goes to the server.
        if (groudId == -1 || StringUtil.isEmpty(name)) {
            if (v != null) {
                v.updateGroupFailure(ResStringUtil.getString(R.string.parameter_error));
            }
            return;
        }
        // groudId is final so the callback can pass it back; the new name is not returned to v.
        groupApi.updateTempletGroupName(groudId, name).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.updateGroupSuccess(groudId);
                }
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    if ("5002".equals(code)) {
                        v.updateGroupFailure(ResStringUtil.getString(R.string.group_names_cannot_be_repeated));
                    } else {
                        v.updateGroupFailure(ResStringUtil.getString(R.string.the_save_failed_please_try_again));
                    }
                }
            }
        });
    }
}
