package com.gallero.xlabel.api;

import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.dto.auth.LoginResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * <p>描述：用户授权</p>
 * 1、登录<br>
 * 2、第三方登录<br>
 * 3、注册<br>
 * 4、重置密码<br>
 * 5、注销 <br>
 * 6、退出 <br>
 */
public interface AuthApi {

    /**
     * 登录
     *
     * @param phone    手机号
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("login/doLogin")
    Call<LoginResult> login(@Field("phone") String phone,
                            @Field("password") String password);

    /**
     * 第三方登录
     *
     * @param openId    第三方绑定的id
     * @param loginType 第三方类型（QQ 微博 微信等）
     * @param avatar    用户在第三方平台的头像链接
     * @param nickName  用户在第三方平台的名称
     */
    @FormUrlEncoded
    @POST("login/fasterLogin")
    Call<LoginResult> loginThird(@Field("openId") String openId,
                                 @Field("loginType") int loginType,
                                 @Field("avatar") String avatar,
                                 @Field("nickName") String nickName);

    /**
     * 注册
     *
     * @param phone    手机号
     * @param password 密码
     * @param captcha  验证码
     */
    @FormUrlEncoded
    @POST("login/register")
    Call<DefaultResult> register(@Field("phone") String phone,
                                 @Field("password") String password,
                                 @Field("captcha") String captcha);

    /**
     * 密码重置
     *
     * @param phone         手机号
     * @param password      密码
     * @param checkPassword 再次输入的密码
     */
    @FormUrlEncoded
    @POST("login/retSetPwd")
    Call<DefaultResult> resetPassword(@Field("phone") String phone,
                                      @Field("password") String password,
                                      @Field("checkPwd") String checkPassword);

    /**
     * 用户注销
     */
    @FormUrlEncoded
    @POST("login/unregister")
    Call<DefaultResult> unregister(@Header("accessToken") String accessToken,
                                   @Field("userId") String userId);

    /**
     * 退出
     */
    @POST("login/logout")
    Call<DefaultResult> logout();
}
