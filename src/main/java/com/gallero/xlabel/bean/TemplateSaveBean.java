package com.gallero.xlabel.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A locally saved (history) template, stored through LitePal. data holds {"info": config JSON
 * string, "details": element array}; localGroupId 0 means no group.
 */
public class TemplateSaveBean extends LitePalSupport {

    /**
     * LitePal fills this on save and load. There is no setter.
     */
    private long id; //数据库id
    private String name; //模板名称
    /**
     * Width and height are in mm, like the config, so a list can show the size without parsing
     * data.
     */
    private int width; //宽度，单位mm
    private int height; //高度，单位mm
    private String data; //模板数据
    /**
     * A file path, not a server path.
     */
    private String cover; //封面图片路径
    /**
     * 0 means no group. Any other value is the id of a LocalGroupBean.
     */
    private long localGroupId; //所属本地分组

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getLocalGroupId() {
        return localGroupId;
    }

    public void setLocalGroupId(long localGroupId) {
        this.localGroupId = localGroupId;
    }
}
