package com.gallero.xlabel.api;

import com.gallero.xlabel.dto.online_data.BannerResult;
import com.gallero.xlabel.dto.online_data.DeviceHelpResult;
import com.gallero.xlabel.dto.online_data.DeviceResult;
import com.gallero.xlabel.dto.online_data.FontResult;
import com.gallero.xlabel.dto.online_data.LogoResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * <p>描述：在线数据</p>
 */
public interface OnlineDataApi {

    /**
     * 首页轮播
     */
    @POST("banner/getBannerlist")
    Call<BannerResult> getBannerList();

    /**
     * 字体列表
     */
    @POST("font/getFont")
    Call<FontResult> getFontList();

    /**
     * 下载字体
     * @param fontId 字体类型ID
     */
    @FormUrlEncoded
    @POST("font/downloadFont")
    @Streaming
    Call<ResponseBody> downloadFontById(@Field("fontId") int fontId);

    /**
     * 获取设备列表
     */
    @FormUrlEncoded
    @POST("device/getDeviveList")
    Call<DeviceResult> getDeviceList(@Field("name") String name);


    /**
     * 对应设备的对应帮助数据
     * @param helpKind 1=>安装说明 2=>打印说明
     */
    @FormUrlEncoded
    @POST("help/getHelp")
    Call<DeviceHelpResult> getDeviceHelp(@Field("helpKind") int helpKind,
                                         @Field("machineId") int machineId);

    /**
     * logo列表接口
     * @param language 语言类型 1=>中文
     */
    @FormUrlEncoded
    @POST("logo/getLogoList")
    Call<LogoResult> getLogoList(@Field("language") int language);
}
