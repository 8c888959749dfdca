/*
 * Contract for printing a template: the presenter gets a Context, the template's config, the print
 * settings and the page view to render. It reports success, or a failure tagged with a template
 * id.
 */
package com.gallero.xlabel.worker.template;

import android.content.Context;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.bean.PrintConfigBean;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.widget.TemplatePageView;

public interface TemplatePrintV2P {

    interface XView {

        void printSuccess();

        /**
         * templateId lets the view tell which template failed, alongside the message.
         */
        void printFailure(int templateId, String errorMsg);
    }

    abstract class Presenter extends FramePresenter<XView> {
        public abstract void print(Context context, TemplateConfigBean templateData, PrintConfigBean configBean, TemplatePageView pageView);
    }
}
