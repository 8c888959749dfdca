/*
 * Contract for loading bundled template definitions: the presenter reads a named asset file with
 * the given Context, and the view receives the parsed LocalTemplateBean list or an error.
 */
package com.gallero.xlabel.worker.template;

import android.content.Context;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.bean.LocalTemplateBean;

import java.util.List;

public interface TemplateLocalDataV2P {

    interface XView {
        void getLocalTemplateDataFailure(String errorMsg);
        void getLocalTemplateDataSuccess(List<LocalTemplateBean> localTemplateBean);
    }

    abstract class Presenter extends FramePresenter<XView> {
        public abstract void getLocalTemplate(Context context, String fileName);
    }
}
