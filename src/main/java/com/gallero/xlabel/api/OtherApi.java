/*
 * Retrofit service for miscellaneous endpoints: addFeedback form-posts the feedback text and
 * returns the shared DefaultResult, while getAboutCompany posts with no fields and parses an
 * AboutCompanyResult.
 */
package com.gallero.xlabel.api;

import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.dto.other.AboutCompanyResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * <p>描述：其他接口</p>
 */
public interface OtherApi {

    /**
     * 提交意见反馈
     */
    @FormUrlEncoded
    @POST("feedback/addFeedback")
    Call<DefaultResult> addFeedback(@Field("content") String content);

    @POST("about/getAbout")
    Call<AboutCompanyResult> getAboutCompany();

}
