/*
 * Sends a phone number and captcha to the common API through Retrofit, then passes the
 * asynchronous outcome to v, handing the original phone and captcha back on success.
 */
package com.gallero.xlabel.worker.common;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.CommonApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.config.DefaultResult;

import retrofit2.Call;

public class CheckCaptchaWorker extends CheckCaptchaV2P.Presenter {
    private CommonApi api;

    public CheckCaptchaWorker() {
        api = Http.createApi(CommonApi.class);
    }

    @Override
    public void checkCaptcha(final String phone,final String captcha) {
        Call<DefaultResult> call = api.checkCode(phone,captcha);
        call.enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                // The reply comes asynchronously; when v is null the result is dropped instead of
                // throwing.
                if (v != null) {
                    v.checkCaptchaSuccess(result,phone,captcha);
                }
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    v.checkCaptchaFailed(code, msg);
                }
            }
        });
    }
}
