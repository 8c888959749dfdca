package com.gallero.xlabel.api;

import com.gallero.xlabel.dto.third.WechatAccessTokenResult;
import com.gallero.xlabel.dto.third.WechatUserMessageResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * <p>描述：微信登录相关接口</p>
 */
public interface WechatApi {

    /**
     * @param appId      应用唯一标识（注册开发者的时候分配的）
     * @param secret     应用密钥AppSecret
     * @param code       填写第一步获取的code参数
     * @param grant_type 填写为authorization_code
     */
    @GET("sns/oauth2/access_token")
    Call<WechatAccessTokenResult> getWechatAccessToken(@Query("appid") String appId,
                                                       @Query("secret") String secret,
                                                       @Query("code") String code,
                                                       @Query("grant_type") String grant_type);
    /**
     * 获取微信用户信息
     */
    @GET("sns/userinfo")
    Call<WechatUserMessageResult> getWechatUserMessage(@Query("access_token") String accessToken,
                                                       @Query("openid") String openId);
}
