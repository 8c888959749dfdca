/*
 * Deletes templates either remotely through the template API or locally through the saved bean's
 * own delete, and on success echoes the caller's position back to the view. The remote path is
 * asynchronous and passes on the server's message when it fails. The local path runs synchronously
 * and fails with a null message.
 */
package com.gallero.xlabel.worker.template;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.TemplateApi;
import com.gallero.xlabel.bean.TemplateSaveBean;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.dto.template.TemplateData;

public class TemplateDeleteWorker extends TemplateDeleteV2P.Presenter {

    private TemplateApi templateApi = Http.createApi(TemplateApi.class);

    @Override
    public void deleteTemplate(final int position, final TemplateData data) {
        // position and data are final so the anonymous callback can still read them when the
        // request completes.
        templateApi.deleteTemplete(data.getId()).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.deleteSuccess(position);
                }
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    v.deleteFailure(msg);
                }
            }
        });
    }

    @Override
    public void deleteHistoryTemplate(int position, TemplateSaveBean templateBean) {
        // delete returns the number of affected rows, so 0 means nothing was removed and is
        // reported as failure.
        int r = templateBean.delete();

        if (r > 0) {
            if (v != null) {
                v.deleteSuccess(position);
            }
        } else {
            if (v != null) {
                v.deleteFailure(null);
            }
        }
    }
}
