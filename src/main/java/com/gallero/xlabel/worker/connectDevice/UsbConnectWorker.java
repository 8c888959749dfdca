/*
 * Connects to a USB printer through the shared print utility. A false return from connectByUSB is
 * reported to v with the NotUsbDevice string; otherwise the outcome arrives through
 * connectListener.
 */
package com.gallero.xlabel.worker.connectDevice;

import android.content.Context;

import com.gallero.xlabel.R;
import com.gallero.xlabel.util.XlabelPrintUtil;

public class UsbConnectWorker extends ConnectDeviceV2P.Presenter {
    @Override
    public void connect(Context context, String... strings) {
        if (!XlabelPrintUtil.getInstance().connectByUSB(context, connectListener)) {
            /*判断连接的是否为usb打印机*/
            if (v != null) {
                v.connectFailure(context.getResources().getString(R.string.NotUsbDevice));
            }
        }
    }
}
