package com.gallero.xlabel.api;

import com.gallero.xlabel.dto.version.NewestVersionResult;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * <p>描述：版本信息</p>
 */
public interface VersionApi {

    /**
     * 获取当前最新的版本
     */
    @POST("appVersion/getNewestVersion")
    Call<NewestVersionResult> getNewestVersion();

}
