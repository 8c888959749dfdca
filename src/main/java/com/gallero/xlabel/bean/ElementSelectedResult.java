/*
 * Carries a BaseControlView together with an int as one selection callback payload. The
 * constructor fills both fields, and the getters and setters read and replace them without
 * validation, so the view may be null.
 */
package com.gallero.xlabel.bean;

import com.gallero.xlabel.widget.BaseControlView;

/**
 * 元素选择回调
 */
public class ElementSelectedResult {

    private BaseControlView controlView = null;  //回调控件
    /**
     * The number of selected elements.
     */
    private int count = 0; //回调类型

    public ElementSelectedResult(BaseControlView controlView,int count){
        this.controlView = controlView;
        this.count = count;
    }

    public BaseControlView getControlView() {
        return controlView;
    }

    public void setControlView(BaseControlView controlView) {
        this.controlView = controlView;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
