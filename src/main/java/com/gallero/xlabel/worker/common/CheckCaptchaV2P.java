/*
 * Declares the contract for checking a phone captcha: an abstract presenter starts the check and
 * reports back through the two view callbacks.
 */
package com.gallero.xlabel.worker.common;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.config.DefaultResult;

public interface CheckCaptchaV2P {

    interface IView {
        void checkCaptchaSuccess(DefaultResult result, String phone, String code);

        void checkCaptchaFailed(String code, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void checkCaptcha(String phone, String captcha);
    }

}
