// A plain stand-in for the QQ SDK (not served by a registry): the QQ sign-in service is not rebuilt;
// it signs in the account handed to setAccount and answers with the JSON the SDK's callers read.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    /**
     * Request code of a login screen's result, and the extra holding its JSON answer.
     */
    public static final int REQUEST_LOGIN = 11101;
    public static final String KEY_RESPONSE = "key_response";
    private static final long TOKEN_LIFETIME_SECONDS = 90L * 24 * 3600;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static String accountOpenId;
    private static String accountNickname;
    private static String accountAvatarUrl;
    private static String issuedToken;

    private final QQToken qqToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The QQ account that signs in at the next logins; a null openId means no account, so login
     * fails.
     */
    public static void setAccount(String openId, String nickname, String avatarUrl) {
        accountOpenId = openId;
        accountNickname = nickname;
        accountAvatarUrl = avatarUrl;
    }

    /**
     * Signs the account in and answers on the main thread with openid, access_token and
     * expires_in. Returns 0 once the login has started.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        mainHandler.post(() -> {
            if (accountOpenId == null) {
                listener.onError(new UiError(-1, "no QQ account signed in on this device", null));
                return;
            }
            issuedToken = UUID.randomUUID().toString().replace("-", "");
            try {
                listener.onComplete(new JSONObject().put("ret", 0).put("openid", accountOpenId)
                        .put("access_token", issuedToken).put("expires_in", TOKEN_LIFETIME_SECONDS));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        });
        return 0;
    }

    /**
     * Hands a login screen's result to the listener (a cancelled screen as onCancel); returns
     * false for other results.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        return requestCode == REQUEST_LOGIN && handleResultData(data, listener);
    }

    /**
     * Reads the JSON answer in KEY_RESPONSE; returns false when the intent carries none.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null || data.getStringExtra(KEY_RESPONSE) == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
        return true;
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /**
     * The profile of the signed-in account (nickname, figureurl_qq_2) when the token is the one
     * issued at its login, else null.
     */
    public static JSONObject profileOf(QQToken token) throws JSONException {
        if (issuedToken == null || !issuedToken.equals(token.getAccessToken()) || !accountOpenId.equals(token.getOpenId())) {
            return null;
        }
        return new JSONObject().put("ret", 0).put("nickname", accountNickname).put("figureurl_qq_2", accountAvatarUrl);
    }
}
