/*
 * Fetches one page of a group's templates from the server asynchronously and passes the page
 * bean's number, total and list to the view. Any failure becomes one fixed localized
 * data-acquisition message.
 */
package com.gallero.xlabel.worker.template;

import com.library.base.util.http.Http;
import com.gallero.xlabel.R;
import com.gallero.xlabel.api.TemplateApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.dto.template.TemplatesResult;
import com.gallero.xlabel.util.ResStringUtil;

public class TemplateOnlineWorker extends TemplateOnlineV2P.Presenter {

    private TemplateApi templateApi = Http.createApi(TemplateApi.class);

    @Override
    public void getTemplates(long groupId, int pageNumber) {
        templateApi.getTemplates(groupId, pageNumber, 10).enqueue(new DefaultCallBack<TemplatesResult>() {
            @Override public void success(TemplatesResult result) {

                if (v != null) {
                    // The page number comes from the response's page bean, not from the request,
                    // so the view sees the page the server actually returned.
                    TemplatesResult.PageBean page = result.getPage();
                    v.getTemplateListSuccess(page.getPageNumber(), page.getTotalPage(), page.getList());
                }
            }

            @Override public void fail(String code, String msg) {
                if (v != null) {
                    v.getTemplateListFailure(ResStringUtil.getString(R.string.DataAcquisitionFailed));
                }
            }
        });
    }
}
