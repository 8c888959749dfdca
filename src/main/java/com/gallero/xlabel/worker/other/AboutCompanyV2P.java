/*
 * Declares the contract for loading company information: the view shows loading and receives
 * either an AboutCompanyResult or an error code and message, and the presenter starts the request.
 */
package com.gallero.xlabel.worker.other;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.dto.other.AboutCompanyResult;
import com.gallero.xlabel.worker.IBaseView;

/**
 * 关于公司
 */

public interface AboutCompanyV2P {
    interface IView extends IBaseView {
        void getAboutCompanySuccess(AboutCompanyResult result);

        void getAboutCompanyFailed(String error, String errorMsg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getAboutCompany();
    }
}
