/*
 * Pairs a presenter that loads the logo list with a view that receives the logo result or an error
 * code and message.
 */
package com.gallero.xlabel.worker.online_data;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.dto.online_data.LogoResult;
import com.gallero.xlabel.worker.IBaseView;

public interface GetLogoListV2P {
    abstract class Presenter extends FramePresenter<IView>{
        public abstract void getLogoList();
    }
    interface IView extends IBaseView {
        void getLogoListSuccess(LogoResult logoResult);
        void getLogoListFailed(String errCode, String errMessage);
    }
}
