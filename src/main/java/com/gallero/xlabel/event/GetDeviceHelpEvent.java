/*
 * Carries the data of the device whose help is requested; it is set at construction and can be
 * replaced through the setter.
 */
package com.gallero.xlabel.event;

import com.gallero.xlabel.dto.online_data.DeviceData;

/**
 * 获取设备帮助时携带机器的数据
 */

public class GetDeviceHelpEvent {
    /** 设备信息*/
    private DeviceData deviceData;

    public GetDeviceHelpEvent(DeviceData deviceData) {
        this.deviceData = deviceData;
    }

    public DeviceData getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }
}
