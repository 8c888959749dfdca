/*
 * Entry screen for choosing how to reach the printer: the USB button connects directly through
 * UsbConnectWorker, while the Bluetooth and network buttons open their own screens. Only connect
 * results matter here. Success hides the loading dialog and closes the screen; failure shows the
 * message and stays.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;

import com.library.base.util.LoadingUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.connectDevice.ConnectDeviceV2P;
import com.gallero.xlabel.worker.connectDevice.UsbConnectWorker;

public class DeviceConnectionActivity extends XlabelActivity implements ConnectDeviceV2P.XView {

    private UsbConnectWorker usbConnectWorker;

    @Override
    protected int layoutId() {
        return R.layout.activity_device_connection;
    }

    @Override
    protected void initData() {
        super.initData();
        usbConnectWorker = new UsbConnectWorker();
        addPresenter(usbConnectWorker);
    }

    public void onUsBConnectionClick(View view){
        usbConnectWorker.connect(getApplicationContext());

    }

    public void onBluetoothConnectionClick(View view){
        // Opens the Bluetooth list with no extras; that screen handles its own connecting and
        // closes itself on success.
        gotoActivity(BluetoothConnectionActivity.class,null);

    }

    public void onNetworkConnectionClick(View view){
        gotoActivity(WifiConnectionActivity.class,null);
    }

    /**
     * This screen never starts a disconnect, so both disconnect callbacks are left empty.
     */
    @Override
    public void disconnectSuccess() {

    }

    @Override
    public void disconnectFailure(String failureInfo) {

    }

    @Override
    public void connectSuccess() {
        LoadingUtil.hidden();
        XlabelToastUtil.show(R.string.be_connected_successfully);
        finish();
    }

    @Override
    public void connectFailure(String failureInfo) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(failureInfo);
    }
}
