/*
 * Pairs a login screen's callbacks with an abstract presenter bound to that view type, offering
 * password, QQ and WeChat sign-in; each outcome reaches the view either as a LoginResult or as an
 * error code and message.
 */
package com.gallero.xlabel.worker.auth;

import android.content.Context;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.dto.auth.LoginResult;
import com.gallero.xlabel.worker.IBaseView;
import com.tencent.tauth.Tencent;

public interface LoginV2P {
    interface IView extends IBaseView{
        void loginSuccess(LoginResult result);
        void loginFailed(String errCode,String errMsg);
    }
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void login(String account , String password);
        /**
         * The object argument is the raw QQ authorization response, which the implementation casts
         * to a JSONObject.
         */
        public abstract void loginByQQ(Context context , Tencent tencent , Object object);
        public abstract void loginByWechat(Context context , String key);
    }
}
