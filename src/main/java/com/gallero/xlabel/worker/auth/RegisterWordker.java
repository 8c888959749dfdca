/*
 * Forwards account, password and code unchanged and in that order to AuthApi.register, then relays
 * the outcome of the enqueued call to v as registerSuccess or registerFailed. The method returns
 * at once, and a result that arrives while v is null is dropped.
 */
package com.gallero.xlabel.worker.auth;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.AuthApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.config.DefaultResult;

public class RegisterWordker extends RegisterV2P.Presenter {

    private AuthApi api = Http.createApi(AuthApi.class);

    @Override
    public void register(String account, String password, String code) {
        api.register(account, password, code).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if(v != null) v.registerSuccess(result);
            }

            @Override
            public void fail(String errCode, String errMsg) {
                if(v != null) v.registerFailed(errCode,errMsg);
            }
        });
    }
}
