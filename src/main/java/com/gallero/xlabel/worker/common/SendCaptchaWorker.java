/*
 * Requests a captcha from the common API for a phone number and type, then passes the asynchronous
 * Retrofit outcome on to v.
 */
package com.gallero.xlabel.worker.common;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.CommonApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.config.DefaultResult;

import retrofit2.Call;

public class SendCaptchaWorker extends SendCaptchaV2P.Presenter {
    private CommonApi api;

    public SendCaptchaWorker() {
        api = Http.createApi(CommonApi.class);
    }

    @Override
    public void sendCaptcha(String phone, int type) {
        // type goes to the API unchanged, and this class sets no range on it.
        Call<DefaultResult> call = api.sendCode(phone, type);
        call.enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                // Both callback paths check v for null because the reply can arrive at any later
                // time.
                if (v != null) {
                    v.sendCaptchaSuccess(result);
                }
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    v.sendCaptchaFailed(code, msg);
                }
            }
        });
    }
}
