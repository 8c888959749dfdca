package com.gallero.xlabel.bean;

import com.gallero.xlabel.widget.BaseControlView;

import org.json.JSONObject;

/**
 * One undo/redo step of the template page: type 1 add, 2 delete, 3 edit. An edit keeps the
 * element's JSON before and after the change.
 */
public class TemplateEditBean {

    private int type;
    private BaseControlView baseControlView;
    private JSONObject oldObject;
    private JSONObject newObject;

    /**
     * For add and delete, both JSON objects stay null.
     */
    public TemplateEditBean(int type, BaseControlView baseControlView) {
        this.type = type;
        this.baseControlView = baseControlView;
    }

    /**
     * For an edit, oldObject is the element's state before the change and newObject its state
     * after.
     */
    public TemplateEditBean(int type, BaseControlView baseControlView, JSONObject oldObject, JSONObject newObject) {
        this(type, baseControlView);
        this.oldObject = oldObject;
        this.newObject = newObject;
    }

    public int getType() {
        return type;
    }

    public BaseControlView getBaseControlView() {
        return baseControlView;
    }

    public JSONObject getOldObject() {
        return oldObject;
    }

    public JSONObject getNewObject() {
        return newObject;
    }
}
