/*
 * Contract for paging through a group's server templates: the presenter asks for a page number,
 * and the view gets the current page, the total page count and that page's templates.
 */
package com.gallero.xlabel.worker.template;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.dto.template.TemplateData;

import java.util.List;

public interface TemplateOnlineV2P {

    interface XView {
        void getTemplateListFailure(String errorMsg);

        void getTemplateListSuccess(int currentPage, int totalPage, List<TemplateData> list);
    }

    abstract class Presenter extends FramePresenter<XView> {
        public abstract void getTemplates(long groupId, int pageNumber);
    }
}
