/*
 * Runs three sign-in flows and reports each result to v through loginSuccess or loginFailed,
 * calling v only while it is non-null. Password login is a single AuthApi call. The QQ and WeChat
 * flows first gather an open id, nickname and avatar from the provider, then send them to
 * AuthApi.loginThird with a type of 0 for QQ and 1 for WeChat. All requests are enqueued, so each
 * method returns before any outcome is known. Failures detected locally are reported with code "0"
 * and the LoginFailure string.
 */
package com.gallero.xlabel.worker.auth;

import android.content.Context;

import com.library.base.util.LogUtil;
import com.library.base.util.StringUtil;
import com.library.base.util.http.Http;
import com.gallero.xlabel.R;
import com.gallero.xlabel.api.AuthApi;
import com.gallero.xlabel.api.WechatApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.dto.auth.LoginResult;
import com.gallero.xlabel.dto.third.WechatAccessTokenResult;
import com.gallero.xlabel.dto.third.WechatUserMessageResult;
import com.gallero.xlabel.util.ResStringUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginWorker extends LoginV2P.Presenter {

    /**
     * Built once per worker and shared by all three flows, since each one ends in an AuthApi call.
     */
    private AuthApi api = Http.createApi(AuthApi.class);

    /**
     * Address of the WeChat web API, without a trailing slash.
     */
    public static String WECHAT_HOST = "https://api.weixin.qq.com";

    /**
     * Separate client bound to WECHAT_HOST and used only for the two WeChat steps; the host is
     * read when this field is initialised, so changing the static field afterwards does not affect
     * workers already created.
     */
    private WechatApi wechatApi = Http.createApi(WECHAT_HOST, WechatApi.class);

    @Override
    public void login(String userName, String pwd) {
        // Server-side errors come back through DefaultCallBack.fail with their own code and
        // message, which are passed on unchanged.
        api.login(userName, pwd).enqueue(new DefaultCallBack<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                if (v != null) v.loginSuccess(result);
            }

            @Override
            public void fail(String errCode, String errMsg) {
                if (v != null) v.loginFailed(errCode,errMsg);
            }
        });
    }

    @Override
    public void loginByQQ(Context context, Tencent mTencent, Object response) {
        // The response must be a JSONObject holding openid, access_token and expires_in; a missing
        // key throws JSONException before anything is stored on mTencent, and it is reported as a
        // login failure.
        JSONObject jsonObject = (JSONObject) response;
        // Declared outside the try and assigned only once, so the anonymous listener below can
        // still capture it.
        String openID;
        try {
            openID = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            mTencent.setOpenId(openID);
            mTencent.setAccessToken(accessToken, expires);
            //拿到token之后才能获取用户的信息
            QQToken qqToken = mTencent.getQQToken();
            UserInfo info = new UserInfo(context, qqToken);
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    // The user-info response is also read as a JSONObject; a missing nickname or
                    // figureurl_qq_2 key, or any other exception in this block, ends in the catch
                    // below.
                    JSONObject josnObject = (JSONObject) response;
                    try {
                        String nickName = josnObject.getString("nickname");//用户昵称
                        String faceUrl = josnObject.getString("figureurl_qq_2");//用户头像
                        LogUtil.e("t", "openId=" + openID + ",name=" + nickName + ",url=" + faceUrl);
                        // Type 0 is passed for QQ, where the WeChat flow passes 1, together with
                        // the avatar URL and nickname read above.
                        api.loginThird(openID , 0, faceUrl, nickName).enqueue(new DefaultCallBack<LoginResult>() {
                            @Override
                            public void success(LoginResult result) {
                                if (v != null) v.loginSuccess(result);
                            }

                            @Override
                            public void fail(String errCode, String errMsg) {
                                if (v != null) v.loginFailed(errCode, errMsg);
                            }
                        });
                    } catch (Exception e) {
                        LogUtil.e("LoginWorker" , e.toString());
                        if (v != null) v.loginFailed("0", ResStringUtil.getString(R.string.LoginFailure));
                    }
                }

                // A provider error and a user cancel are reported exactly like a parse failure, so
                // the view cannot tell them apart by code.
                @Override
                public void onError(UiError uiError) {
                    if (v != null) v.loginFailed("0", ResStringUtil.getString(R.string.LoginFailure));

                }

                @Override
                public void onCancel() {
                    if (v != null) v.loginFailed("0", ResStringUtil.getString(R.string.LoginFailure));

                }
            });
        } catch (JSONException e) {
            LogUtil.e("LoginWorker" , e.toString());
            if (v != null) v.loginFailed("0", ResStringUtil.getString(R.string.LoginFailure));
        }

    }

    /**
     * Exchanges the authorization code for an access token and open id, then fetches the user's
     * profile with them, and finally signs in through loginThird. Each step starts only inside the
     * previous step's success callback.
     */
    @Override
    public void loginByWechat(Context context, String code) {
        // The last argument is the OAuth 2.0 grant type for exchanging an authorization code.
        wechatApi.getWechatAccessToken("YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET",code,"authorization_code").enqueue(new Callback<WechatAccessTokenResult>() {
            @Override
            public void onResponse(Call<WechatAccessTokenResult> call, Response<WechatAccessTokenResult> response) {
                WechatAccessTokenResult result = response.body();
                // An HTTP error status also lands here rather than in onFailure, because Retrofit
                // calls onResponse for any received response; body() is then null, and this check
                // turns it into a login failure.
                if(result != null && !StringUtil.isEmpty(result.getAccessToken())){
                    wechatApi.getWechatUserMessage(result.getAccessToken(),result.getOpenid()).enqueue(new Callback<WechatUserMessageResult>() {
                        @Override
                        public void onResponse(Call<WechatUserMessageResult> call, Response<WechatUserMessageResult> response) {
                            // This result shadows the outer one, so from here on it means the user
                            // message. Its open id, not the token result's, is the one sent to the
                            // server.
                            WechatUserMessageResult result = response.body();
                            if(result != null && !StringUtil.isEmpty(result.getOpenid())){
                                // Type 1 marks WeChat sign-in; the server's own error code and
                                // message pass through fail unchanged.
                                api.loginThird(result.getOpenid(),1,result.getHeadimgurl(),result.getNickname()).enqueue(new DefaultCallBack<LoginResult>() {
                                    @Override
                                    public void success(LoginResult result) {
                                        if (v != null) v.loginSuccess(result);
                                    }

                                    @Override
                                    public void fail(String errCode, String errMsg) {
                                        if (v != null) v.loginFailed(errCode, errMsg);
                                    }
                                });
                            }else{
                                if (v != null) v.loginFailed("0", ResStringUtil.getString(R.string.LoginFailure));
                            }
                        }

                        @Override
                        public void onFailure(Call<WechatUserMessageResult> call, Throwable t) {
                            if (v != null) v.loginFailed("0", ResStringUtil.getString(R.string.LoginFailure));
                        }
                    });
                }else{
                    if (v != null) v.loginFailed("0", ResStringUtil.getString(R.string.LoginFailure));
                }
            }

            // Covers network or conversion errors where no response was read. In the WeChat flow
            // only this handler logs the throwable before reporting.
            @Override
            public void onFailure(Call<WechatAccessTokenResult> call, Throwable t) {
                LogUtil.e("t" , t.toString());
                if (v != null) v.loginFailed("0", ResStringUtil.getString(R.string.LoginFailure));
            }
        });
    }
}
