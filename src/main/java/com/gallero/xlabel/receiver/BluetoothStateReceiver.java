package com.gallero.xlabel.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallero.xlabel.event.DeviceConnectChangeEvent;
import com.gallero.xlabel.util.XlabelPrintUtil;

import net.posprinter.utils.PosPrinterDev;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to the Bluetooth adapter state. Turning Bluetooth off ends a Bluetooth printer
 * connection, so the print state is reset and the screens are told to refresh.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // ERROR is the default, so an intent without the extra matches no state below.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        XlabelPrintUtil printUtil = XlabelPrintUtil.getInstance();
        // Only a Bluetooth printer connection is reset. Other port types keep their state when
        // Bluetooth goes off.
        if (state == BluetoothAdapter.STATE_OFF && printUtil.getPortType() == PosPrinterDev.PortType.Bluetooth) {
            printUtil.resetStatus();
            EventBus.getDefault().post(new DeviceConnectChangeEvent());
        }
    }
}
