package com.gallero.xlabel.api;

import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.dto.template.UploadCoverResult;
import com.gallero.xlabel.dto.template.UploadPicResult;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * <p>描述：通用接口</p>
 */
public interface CommonApi {

    /**
     *  获取验证码
     * @param phone 手机号
     */
    @FormUrlEncoded
    @POST("common/sendCaptcha")
    Call<DefaultResult> sendCode(@Field("phone") String phone,
                                 @Field("type") int type);
    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("common/checkCaptcha")
    Call<DefaultResult> checkCode(@Field("phone") String phone,
                                  @Field("captcha") String captcha);
    /**
     * 上传图片
     */
    @Multipart
    @POST("common/uploadImg")
    Call<UploadPicResult> uploadPic(@Part("file\":filename=\"cover.png") RequestBody file);

    /**
     * 上传封面图
     */
    @Multipart
    @POST("common/uploadImg")
    Call<UploadCoverResult> uploadCover(@Part("file\":filename=\"cover.png") RequestBody file);
}
