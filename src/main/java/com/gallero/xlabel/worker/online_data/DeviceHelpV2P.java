package com.gallero.xlabel.worker.online_data;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.dto.online_data.DeviceHelpResult;
import com.gallero.xlabel.worker.IBaseView;

/**
 * Contract for loading the help of one kind for a device; the view also gets the loading start and finish calls
 * from IBaseView.
 */
public interface DeviceHelpV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void getDeviceHelp(int helpKind, int machineId);
    }
    interface IView extends IBaseView{
        void getDeviceHelpSuccess(DeviceHelpResult deviceHelpResult);
        void getDeviceHelpFailed(String errCode, String errMessage);
    }
}
