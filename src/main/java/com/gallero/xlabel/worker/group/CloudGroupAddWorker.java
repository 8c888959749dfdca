/*
 * Creates a template group on the server by name. An empty name is rejected locally before any
 * request is sent; otherwise the asynchronous result goes to v, and failures map to either a
 * duplicate-name message or a generic save message.
 */
package com.gallero.xlabel.worker.group;

import com.library.base.util.StringUtil;
import com.library.base.util.http.Http;
import com.gallero.xlabel.R;
import com.gallero.xlabel.api.GroupApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.util.ResStringUtil;

public class CloudGroupAddWorker extends GroupAddV2P.Presenter {
    private String TAG = getClass().getName();

    private GroupApi groupApi = null;

    public CloudGroupAddWorker() {
        groupApi = Http.createApi(GroupApi.class);
    }

    @Override
    public void addGroup(String name) {
        if (StringUtil.isEmpty(name)) {
            if (v != null) {
                // On this path v is called synchronously inside addGroup, unlike the callback
                // paths.
                v.addGroupFailure(ResStringUtil.getString(R.string.the_group_name_cannot_be_empty_1));
            }
            return;
        }
        groupApi.addGroup(name).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult defaultResult) {
                if (v != null) {
                    // The result is not read for an id, so -1 is passed; note that
                    // CloudGroupDataWorker also gives -1 to its first fixed row.
                    v.addGroupSuccess(-1L);
                }
            }

            @Override
            public void fail(String code, String msg) {
                // Server code "5002" means a duplicate name. Like the success path, this
                // callback checks v for null.
                if (v == null) {
                    return;
                }
                if ("5002".equals(code)) {
                    v.addGroupFailure(ResStringUtil.getString(R.string.group_names_cannot_be_repeated));
                } else {
                    v.addGroupFailure(ResStringUtil.getString(R.string.the_save_failed_please_try_again));
                }
            }
        });

    }
}
