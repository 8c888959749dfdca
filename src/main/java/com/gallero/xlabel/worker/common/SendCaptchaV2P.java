/*
 * Contract for requesting a captcha by phone number and int type, with view callbacks for the
 * result or for a failure code and message.
 */
package com.gallero.xlabel.worker.common;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.config.DefaultResult;

public interface SendCaptchaV2P {

    interface IView {
        void sendCaptchaSuccess(DefaultResult result);

        void sendCaptchaFailed(String code, String msg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void sendCaptcha(String phone, int type);
    }

}
