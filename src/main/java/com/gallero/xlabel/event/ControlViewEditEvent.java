/*
 * Carries one edit to a control view: the view plus its data as JSON before and after the change,
 * so a receiver can compare the two or restore the old state. The constructor takes the old data
 * first and the view last, and every field can be replaced later through its setter.
 */
package com.gallero.xlabel.event;

import com.gallero.xlabel.widget.BaseControlView;

import org.json.JSONObject;

public class ControlViewEditEvent {
    private BaseControlView controlView = null;
    //修改前数据
    private JSONObject oldObject = null;
    //修改后的数据
    private JSONObject newObject = null;

    public ControlViewEditEvent(JSONObject oldObject, JSONObject newObject, BaseControlView controlView) {
        this.controlView = controlView;
        this.oldObject = oldObject;
        this.newObject = newObject;
    }

    public BaseControlView getControlView() {
        return controlView;
    }

    public void setControlView(BaseControlView controlView) {
        this.controlView = controlView;
    }

    public JSONObject getOldObject() {
        return oldObject;
    }

    public void setOldObject(JSONObject oldObject) {
        this.oldObject = oldObject;
    }

    public JSONObject getNewObject() {
        return newObject;
    }

    public void setNewObject(JSONObject newObject) {
        this.newObject = newObject;
    }
}
