/*
 * Declares password-reset callbacks and a presenter taking account, password and code; like the
 * registration view, this IView does not extend IBaseView.
 */
package com.gallero.xlabel.worker.auth;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.config.DefaultResult;

public interface ResetPwdV2P {
    interface IView{
        void resetPwdSuccess(DefaultResult result);
        void resetPwdFailed(String errCode, String errMsg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void resetPwd(String account ,String password , String code);
    }
}
