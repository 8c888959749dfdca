/*
 * Contract between a template list and its delete presenter: one call deletes a server template,
 * the other a locally saved one, and both answer with the list position.
 */
package com.gallero.xlabel.worker.template;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.bean.TemplateSaveBean;
import com.gallero.xlabel.dto.template.TemplateData;

public interface TemplateDeleteV2P {

    interface XView {
        void deleteFailure(String errorMsg);
        /**
         * position is echoed back from the delete request so the view can remove that list entry.
         */
        void deleteSuccess(int position);
    }

    abstract class Presenter extends FramePresenter<XView> {
        public abstract void deleteTemplate(int position, TemplateData data);
        public abstract void deleteHistoryTemplate(int position, TemplateSaveBean templateBean);
    }
}
