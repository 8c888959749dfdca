/*
 * Connects to a printer over BLE. It rejects an empty first argument, stops any running Bluetooth
 * discovery, then passes the address and the second argument to the shared print utility along
 * with the inherited connect listener.
 */
package com.gallero.xlabel.worker.connectDevice;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.library.base.util.StringUtil;
import com.gallero.xlabel.util.XlabelPrintUtil;

public class BluetoothConnectWorker extends ConnectDeviceV2P.Presenter {
    @Override
    public void connect(Context context, String... strings) {
        if (StringUtil.isEmpty(strings[0])) {
            v.connectFailure("设备的蓝牙地址不能为空");
            return;
        }
        //关闭扫描
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        /*去连接*/
        XlabelPrintUtil.getInstance()
                .connectByBle(strings[0], strings[1], connectListener);
    }
}
