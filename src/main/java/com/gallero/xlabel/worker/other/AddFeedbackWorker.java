/*
 * Submits feedback content through OtherApi and reports the outcome to the attached view. The view
 * enters the loading state before the call and leaves it after its success or failure callback has
 * run.
 */
package com.gallero.xlabel.worker.other;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.OtherApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.config.DefaultResult;

public class AddFeedbackWorker extends AddFeedbackV2P.Presenter {
    private OtherApi api = Http.createApi(OtherApi.class);

    @Override
    public void addFeedback(String content) {
        if (v != null) {
            v.beginLoading();
        }

        api.addFeedback(content).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.addFeedbackSuccess(result);
                    v.finishLoading();
                }
            }

            @Override
            public void fail(String error, String errorMsg) {
                if (v != null) {
                    v.addFeedbackFailed(error, errorMsg);

                    // After the failure callback, an error code of "10002" also calls tokenExpire
                    // on the view; any other code only reports the failure.
                    if (error.equals("10002")) {
                        v.tokenExpire();
                    }

                    v.finishLoading();
                }
            }
        });
    }
}
