/*
 * Pairs an AttributeModuleFragment with an int so both travel as one callback payload. The
 * constructor sets both fields, and each has a plain getter and setter with no checks.
 */
package com.gallero.xlabel.bean;

import com.gallero.xlabel.config.AttributeModuleFragment;

/**
 * 属性fragment回调
 */
public class AttributeFragmentResult {

    /**
     * May be null. Nothing here checks it, so readers of the getter must.
     */
    private AttributeModuleFragment attributeModuleFragment = null;  //回调fragment
    /**
     * The number of selected elements, as TemplatePageView.getAttributeFragment counts them.
     */
    private int count = 0; //回调类型 1=>向上切换到上一个 2=>向下切换到下一个 3=>点击属性模块 4=>长按属性模块

    public AttributeFragmentResult(AttributeModuleFragment attributeModuleFragment,int count){
        this.attributeModuleFragment = attributeModuleFragment;
        this.count = count;
    }

    public AttributeModuleFragment getAttributeModuleFragment() {
        return attributeModuleFragment;
    }

    public void setAttributeModuleFragment(AttributeModuleFragment attributeModuleFragment) {
        this.attributeModuleFragment = attributeModuleFragment;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
