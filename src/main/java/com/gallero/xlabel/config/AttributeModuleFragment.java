package com.gallero.xlabel.config;

import com.gallero.xlabel.util.FontDataManager;
import com.gallero.xlabel.widget.BaseControlView;
import com.gallero.xlabel.widget.ControlIdUtil;
import com.gallero.xlabel.widget.TemplatePageView;

/**
 * Attribute panel of one template element. TemplatePageView creates one per element and links it
 * through setAttribute; bindAttribute copies the element's state into the panel's controls.
 */
public abstract class AttributeModuleFragment<T extends BaseControlView> extends XlabelFragment {

    /**
     * Null until setAttribute runs.
     */
    protected T relatedView = null;
    protected TemplatePageView templatePage = null;
    protected XlabelData xlabelData = null;
    protected FontDataManager fontDataManager = null;

    /**
     * Unique within an editor session (TemplateEditActivity resets the counter), so panels of two
     * elements of the same kind get different fragment tags.
     */
    private final int fragmentId = ControlIdUtil.getId();

    /**
     * The cast to T is erased, so a wrong element type is not caught here. It fails later, where a
     * subclass uses relatedView as T.
     */
    @SuppressWarnings("unchecked")
    public void setAttribute(TemplatePageView templatePage, BaseControlView relatedView) {
        this.templatePage = templatePage;
        this.relatedView = (T) relatedView;
    }

    /**
     * Used as the fragment tag when the panel is shown.
     */
    public String getFragmentId() {
        // The tag joins TAG with the session-unique number, for example TAG followed by 7.
        return TAG + fragmentId;
    }

    /**
     * Base setup that subclasses run first: the data helpers their listeners use.
     */
    @Override
    protected void initComponent() {
        // Each run of initComponent creates new helpers for this panel.
        xlabelData = new XlabelData();
        fontDataManager = new FontDataManager();
    }

    /**
     * Runs on every start of the panel, so it always shows the element's current state.
     */
    @Override
    protected void refreshUI() {
        bindAttribute();
    }

    /**
     * Called by the element after a change. Before the panel's views exist this does nothing;
     * refreshUI binds them when the panel is shown.
     */
    public void refreshAttribute() {
        if (isInit) {
            bindAttribute();
        }
    }

    public abstract void bindAttribute();

    public abstract void setContent(String content);
}
