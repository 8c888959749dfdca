/*
 * Pairs a presenter that asks for the banner list with a view that receives either the banner
 * result or an error code and message.
 */
package com.gallero.xlabel.worker.online_data;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.dto.online_data.BannerResult;

public interface BannerV2P {
    abstract class Presenter extends FramePresenter<IView>{
        public abstract void getBannerList();
    }
    interface IView{
        void getBannerSuccess(BannerResult result);
        void getBannerFailed(String errCode, String msg);
    }
}
