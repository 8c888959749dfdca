/*
 * Sends the logout request through AuthApi and passes the outcome to v: the server's DefaultResult
 * on success, or its error code and message on failure. Nothing is reported while v is null.
 */
package com.gallero.xlabel.worker.auth;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.AuthApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.config.DefaultResult;

public class LogoutWorker extends LogoutV2P.Presenter {

    private AuthApi api = Http.createApi(AuthApi.class);

    @Override
    public void logout() {
        // Enqueued, so logout returns at once and the view hears back later from the callback.
        api.logout().enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) v.logoutSuccess(result);
            }

            @Override
            public void fail(String errCode, String errMsg) {
                if (v != null) v.logoutFailed(errCode,errMsg);
            }
        });
    }
}
