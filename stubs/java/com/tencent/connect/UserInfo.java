// A plain stand-in for the QQ SDK's user-info request (the QQ SDK is not served by a registry).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answers on the main thread with the account's nickname and figureurl_qq_2, or an error when
     * the token is not valid.
     */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JSONObject profile = Tencent.profileOf(token);
                if (profile == null) {
                    listener.onError(new UiError(100030, "access token is not valid", null));
                } else {
                    listener.onComplete(profile);
                }
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        });
    }
}
