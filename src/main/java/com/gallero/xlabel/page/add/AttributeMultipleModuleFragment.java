/*
 * Fragment for a multiple selection that only holds a TemplatePageView handed in by setAttribute.
 * templatePage stays null until setAttribute is called, and initComponent and refreshUI do
 * nothing, so the layout is shown unchanged.
 */
package com.gallero.xlabel.page.add;

import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelFragment;
import com.gallero.xlabel.widget.TemplatePageView;

/**
 * 属性-多选模块碎片类
 */
public class AttributeMultipleModuleFragment extends XlabelFragment{
    protected TemplatePageView templatePage = null;

    public void setAttribute(TemplatePageView templatePage){
        this.templatePage = templatePage;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_attribute_multiple_module;
    }

    @Override
    protected void refreshUI() {

    }
}
