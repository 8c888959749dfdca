/*
 * Pairs a presenter that lists devices for a model key with a view that gets the device result or
 * an error. The view also has the IBaseView calls, including tokenExpire.
 */
package com.gallero.xlabel.worker.online_data;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.dto.online_data.DeviceResult;
import com.gallero.xlabel.worker.IBaseView;

public interface GetDeviceListV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getDeviceList(String modelKey);

    }

    interface IView extends IBaseView {
        void getDeviceListSuccess(DeviceResult deviceResult);

        void getDeviceListFailed(String errCode, String errMessage);
    }
}
