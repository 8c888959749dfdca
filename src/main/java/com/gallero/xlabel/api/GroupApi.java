package com.gallero.xlabel.api;

import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.dto.group.GroupDto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * <p>描述：模版分类相关接口</p>
 */
public interface GroupApi {

    /**
     * 获取分组列表
     *
     */
    @POST("templet/getGroupList")
    Call<GroupDto> getGroupList();

    /**
     * 添加分组
     *
     * @param name 标签名
     */
    @FormUrlEncoded
    @POST("templet/addGroup")
    Call<DefaultResult> addGroup(@Field("name") String name);

    /**
     * 更改分组名称
     *
     * @param id   分类id (标签id)
     * @param name 标签名
     */
    @FormUrlEncoded
    @POST("templet/updateTempletGroupName")
    Call<DefaultResult> updateTempletGroupName(@Field("id") long id,
                                               @Field("name") String name);

    /**
     * 删除分组
     *
     * @param groupId 分类id (标签id)
     */
    @FormUrlEncoded
    @POST("templet/deleteTempletGroup")
    Call<DefaultResult> deleteTempletGroup(@Field("groupId") long groupId);

    /**
     * 移动模板到某个分组
     *
     * @param templetId 模板id
     * @param groupId   分类id (标签id)
     */
    @FormUrlEncoded
    @POST("templet/moveTempletToGroup")
    Call<DefaultResult> moveTempletToGroup(@Field("templetId") long templetId,
                                           @Field("groupId") long groupId);


}
