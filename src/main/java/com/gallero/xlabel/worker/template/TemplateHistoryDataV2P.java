/*
 * Contract for loading the locally saved template history of one group: the presenter takes a
 * group id, and the view receives the matching beans or an error message.
 */
package com.gallero.xlabel.worker.template;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.bean.TemplateSaveBean;

import java.util.List;

public interface TemplateHistoryDataV2P {

    interface XView {
        void getHistoryTemplateDataFailure(String errorMsg);
        void getHistoryTemplateDataSuccess(List<TemplateSaveBean> historyTemplatesBean);
    }

    abstract class Presenter extends FramePresenter<XView> {
        public abstract void getHistoryTemplate(long groupId);
    }
}
