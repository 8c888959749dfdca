/*
 * Defines the logout view's success and failure callbacks and an abstract presenter with a single
 * logout call that takes no arguments.
 */
package com.gallero.xlabel.worker.auth;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.worker.IBaseView;

public interface LogoutV2P {
    interface IView extends IBaseView{
        void logoutSuccess(DefaultResult result);
        void logoutFailed(String errCode , String errMsg);
    }

    abstract class Presenter extends FramePresenter<IView>{
        public abstract void logout();
    }
}
