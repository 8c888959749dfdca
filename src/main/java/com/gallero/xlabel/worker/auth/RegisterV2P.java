/*
 * Declares registration callbacks and a presenter taking account, password and code; unlike the
 * login and logout views, this IView does not extend IBaseView.
 */
package com.gallero.xlabel.worker.auth;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.config.DefaultResult;

public interface RegisterV2P {
    interface IView{
        void registerSuccess(DefaultResult result);
        void registerFailed(String errCode , String erroMsg);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void register(String account , String password , String code);
    }
}
