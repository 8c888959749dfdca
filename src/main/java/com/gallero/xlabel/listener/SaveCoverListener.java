package com.gallero.xlabel.listener;

/**
 * @Description: 保存封面监听
 */
public interface SaveCoverListener {

    /**
     * 生成成功
     */
    void onComplate(String imgPath);

    /**
     * 生成失败
     */
    void onError();

}
