/*
 * Requests company information through OtherApi and passes the outcome to the attached view.
 * getAboutCompany shows the loading state and enqueues the call; either callback ends loading
 * before handing on the result or the error code and message.
 */
package com.gallero.xlabel.worker.other;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.OtherApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.dto.other.AboutCompanyResult;

public class AboutCompanyWorker extends AboutCompanyV2P.Presenter {

    private OtherApi api = Http.createApi(OtherApi.class);

    @Override
    public void getAboutCompany() {
        // v is checked here and in both callbacks because the view may be detached before the
        // asynchronous response arrives; with no view the response is dropped.
        if (v != null) {
            v.beginLoading();
        }
        api.getAboutCompany().enqueue(new DefaultCallBack<AboutCompanyResult>() {
            @Override
            public void success(AboutCompanyResult result) {
                if (v != null) {
                    v.finishLoading();
                    v.getAboutCompanySuccess(result);
                }
            }

            @Override
            public void fail(String error, String errorMsg) {
                if (v != null) {
                    v.finishLoading();
                    v.getAboutCompanyFailed(error, errorMsg);
                }
            }

        });
    }
}
