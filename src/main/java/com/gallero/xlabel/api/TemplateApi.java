package com.gallero.xlabel.api;

import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.dto.template.TemplatesResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * <p>描述：模版操作相关的接口</p>
 */
public interface TemplateApi {

    /**
     * 创建一个新的模版
     *
     * @param cover           配图地址
     * @param data            json格式的数据
     * @param gap             缝隙长度
     * @param height          高
     * @param width           宽
     * @param printDirection  打印方向
     * @param paperType       纸张类型
     * @param name            标签名称
     */
    @FormUrlEncoded
    @POST("templet/addTemplet")
    Call<DefaultResult> addTemplete(@Field("name") String name,
                                    @Field("cover") String cover,
                                    @Field("gap") int gap,
                                    @Field("height") int height,
                                    @Field("width") int width,
                                    @Field("printDirection") int printDirection,
                                    @Field("paperType") int paperType,
                                    @Field("data") String data,
                                    @Field("blackLabelGap") float blackLabelGap,
                                    @Field("blackLabelOffset") float blackLabelOffset);

    /**
     * 标签删除
     *
     * @param id 标签id
     */
    @FormUrlEncoded
    @POST("templet/remove")
    Call<DefaultResult> deleteTemplete(@Field("id") int id);


    /**
     * 获取标签列表
     *
     * @param groupId    分类id(必传)
     * @param pageNumber 页码
     * @param pageSize   每页数量
     */
    @FormUrlEncoded
    @POST("templet/getTempletPage")
    Call<TemplatesResult> getTemplates(@Field("groupId") long groupId,
                                       @Field("pageNumber") int pageNumber,
                                       @Field("pageSize") int pageSize);


}
