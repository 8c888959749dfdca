/*
 * Contract for changing printer settings: the presenter takes a name and two time values, and the
 * view gets either success or an int code with a message.
 */
package com.gallero.xlabel.worker.device;

import com.library.base.mvp.FramePresenter;

/**
 * 设置设备信息
 */
public interface SetDeviceInfoV2P  {
    interface XView{
        /**
         * @功能描述 设置设备信息成功
         */
        void setInfoSuccess();
        /**
         * @功能描述 设置设备信息失败
         */
        void setInfoFailure(int code, String message);
    }

    abstract class Presenter extends FramePresenter<XView> {
        /**
         * 设置设备信息
         */
        public abstract void setPrintDeviceInfo(String name, int dormancyTime, int offTime);
    }
}
