/*
 * Shows the current USB printer connection and lets the user end it. initComponent reads the
 * connection state once and shows the connected layout and address only when a USB device is
 * connected. The disconnect button calls the USB worker, which reports back through the disconnect
 * callbacks below.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.LoadingUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.XlabelPrintUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.connectDevice.ConnectDeviceV2P;
import com.gallero.xlabel.worker.connectDevice.UsbConnectWorker;

public class USBConnectionActivity extends XlabelActivity implements ConnectDeviceV2P.XView {
    private UsbConnectWorker usbConnectWorker;

    LinearLayout mLayoutConnected;
    TextView mTvCurrentUsbAddress;

    @Override
    protected void initData() {
        super.initData();

        usbConnectWorker = new UsbConnectWorker();
        addPresenter(usbConnectWorker);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_usbconnection;
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        boolean isConnect = XlabelPrintUtil.getInstance().isUsbConnected();
        mLayoutConnected.setVisibility(isConnect ? View.VISIBLE : View.GONE);

        if (isConnect) {
            mTvCurrentUsbAddress.setText(XlabelPrintUtil.getInstance().getConnectedUsbAddress());
        }
    }

    public void onClick() {
        // Passes this activity to the worker. Either outcome arrives in one of the two disconnect
        // callbacks, and each of them hides the loading indicator.
        usbConnectWorker.disconnect(this);
    }

    @Override
    public void connectSuccess() {

    }

    @Override
    public void connectFailure(String msg) {

    }

    @Override
    public void disconnectSuccess() {
        LoadingUtil.hidden();
        XlabelToastUtil.show(R.string.DisconnectedSuccessfully);
        // On success the screen moves on to DeviceConnectionActivity. On failure it stays here and
        // shows the worker's message.
        gotoActivity(DeviceConnectionActivity.class, null);
    }

    @Override
    public void disconnectFailure(String msg) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(msg);
    }
}
