package com.gallero.xlabel.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A template group the user made for locally saved templates, stored through LitePal.
 */
public class LocalGroupBean extends LitePalSupport {

    /**
     * LitePal fills this on save and load. There is no setter.
     */
    private long id; //数据库id
    private String name; //分组名称

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
