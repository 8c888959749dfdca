/*
 * Keeps one process-wide label printer connection over USB, Bluetooth or Ethernet, driven through
 * the IMyBinder obtained by binding the printer service. bind must run first, because until
 * onServiceConnected stores operator the connect and disconnect calls do nothing. portType holds
 * the shared connection state: connect success callbacks set it, and doConnectFailure, resetStatus
 * and losing the service set it back to Unknown. Every connect call stores its listener in one
 * shared field, so only the latest caller is told the result, and each result also posts a
 * DeviceConnectChangeEvent. Helpers split bitmaps into strips and encode text as GBK.
 */
package com.gallero.xlabel.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.IBinder;

import com.library.base.util.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.event.DeviceConnectChangeEvent;
import com.gallero.xlabel.listener.XlabelConnectListener;
import com.gallero.xlabel.listener.XlabelDisConnectListener;
import com.gallero.xlabel.listener.XlabelTestConnectListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.TaskCallback;
import net.posprinter.service.PosprinterService;
import net.posprinter.utils.DataForSendToPrinterPos80;
import net.posprinter.utils.PosPrinterDev;

import org.greenrobot.eventbus.EventBus;

public class XlabelPrintUtil {
    final private String TAG = "XlabelPrintUtil";

    /**
     * Binder from the printer service. It is null until onServiceConnected, and the connect and
     * disconnect paths check it before use.
     */
    private IMyBinder             operator;
    /**
     * Listener of the most recent connect call. Both doConnectSuccess and doConnectFailure report
     * to it, so a later connect, or a USB attach or detach, takes over reporting from an earlier
     * caller.
     */
    private XlabelConnectListener listener;

    /**
     * Unknown means not connected. Only a connect success callback sets one of the real port
     * types.
     */
    private PosPrinterDev.PortType portType = PosPrinterDev.PortType.Unknown;//连接类型

    public PosPrinterDev.PortType getPortType() {
        return portType;
    }

    public static final XlabelPrintUtil getInstance() {
        return XlabelPrintUtil.LazyHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and the JVM runs that class
     * initialization only once.
     */
    private static class LazyHolder {
        private static final XlabelPrintUtil INSTANCE = new XlabelPrintUtil();
    }

    private XlabelPrintUtil() {
    }

    /**
     * Only the binder is kept when the service connects. Losing the service marks the printer as
     * not connected.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            operator = (IMyBinder) service;
            LogUtil.e(TAG, "connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.e(TAG, "disconnected");
            portType = PosPrinterDev.PortType.Unknown;
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if needed, and operator is set later in
     * onServiceConnected rather than before bind returns. The USB attach and detach receiver is
     * registered here as well; any exception from registering is caught and only logged.
     */
    public void bind(Context context) {
        Intent intent = new Intent(context, PosprinterService.class);
        context.bindService(intent, conn, context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        try {
            context.registerReceiver(usbReceiver, filter);
        } catch (Exception e) {
            LogUtil.e(TAG, "已注册广播");
        }
    }

    /**
     * If unregisterReceiver throws, for example because the receiver was never registered, the
     * rest of the steps are skipped and the exception is only logged.
     */
    public void unBind(Context context) {
        try {
            context.unregisterReceiver(usbReceiver);
            context.unbindService(conn);
            // operator is still held after unbindService, so the disconnect command can still be
            // sent here.
            if (isConnected()){
                disconnectCurrentPort(new XlabelDisConnectListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.e(TAG,"断开连接成功");
                    }

                    @Override
                    public void onFailure() {
                        LogUtil.e(TAG,"断开连接失败");
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    public boolean isConnected() {
        return portType != PosPrinterDev.PortType.Unknown;
    }

    /**
     * Clears only the local state; it tells neither the printer, the listener nor EventBus
     * subscribers.
     */
    public void resetStatus() {
        portType = PosPrinterDev.PortType.Unknown;
    }

    //测试用是否已经连过，有配置信息，，连进去
    public void testConnected(final Context context, final XlabelTestConnectListener listener) {

        // Wraps the caller's listener so that null is allowed. The wrapper becomes the shared
        // listener once a connect method stores it.
        XlabelConnectListener connectListener =new XlabelConnectListener() {
                @Override
                public void onSuccess() {
                    if (listener != null){
                        listener.onSuccess();
                    }
                }
                @Override
                public void onFailure() {
                    if (listener != null){
                        listener.onFailure();
                    }
                }
            };

        // Reconnects over the same port type: it disconnects first, then connects again whether or
        // not the disconnect succeeded. If operator is null, nothing is sent and the caller's
        // listener is never called.
        switch (portType) {
            case USB:
                if (operator != null) {//断开当前连接后重新连接
                    operator.DisconnectCurrentPort(new TaskCallback() {
                        @Override
                        public void OnSucceed() {
                            connectByUSB(context, connectListener);
                        }
                        @Override
                        public void OnFailed() {
                            connectByUSB(context, connectListener);
                        }
                    });
                }
                break;
            case Bluetooth:
                if (operator != null) {
                    operator.DisconnectCurrentPort(new TaskCallback() {
                        @Override
                        public void OnSucceed() {
                            // Reuses the address and name saved by the last successful Bluetooth
                            // connect.
                            connectByBle(connectedBleAddress, connectedBleName, connectListener);
                        }

                        @Override
                        public void OnFailed() {
                            connectByBle(connectedBleAddress, connectedBleName, connectListener);
                        }
                    });
                }
                break;
            case Ethernet:
                if (operator != null) {
                    operator.DisconnectCurrentPort(new TaskCallback() {
                        @Override
                        public void OnSucceed() {
                            //等待一秒后重连
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // connectedIpAddress is not cleared by a disconnect, so the last
                            // successful IP is reused here.
                            connectByNet(connectedIpAddress, connectListener);
                        }

                        @Override
                        public void OnFailed() {
                            //等待一秒后重连
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            connectByNet(connectedIpAddress, connectListener);
                        }
                    });
                }
                break;
            // No connection to repeat, so the caller is told it failed straight away.
            case Unknown:
                if (listener != null){
                    listener.onFailure();
                }
                break;
        }
    }

    /**
     * Returns null until the service has bound.
     */
    public IMyBinder getOperator() {
        return operator;
    }

    /**
     * Encodes the text as GBK bytes for sending to the printer. Returns null if the charset is
     * unsupported.
     */
    public byte[] text2bytes(String text) {
        byte[]      b           = null;
        String      tmp         = "";
        String      charsetName = "gbk";
        try {
            byte[] b1 = text.getBytes("utf-8");
            tmp = new String(b1, "utf-8");
            b = tmp.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Strip height in pixels used by cutBitmap on USB connections.
     */
    private final int CUT_HEIGHT = 50;

    /**
     * Only over USB is the bitmap cut into full-width strips of CUT_HEIGHT rows, with the last
     * strip holding the remainder. For example, height 120 gives strips of 50, 50 and 20 rows, and
     * height 100 gives two strips of 50. On any other port the list holds just the original
     * bitmap.
     */
    public List<Bitmap> cutBitmap(Bitmap bitmap) {
        List<Bitmap> list = new ArrayList<>();
        if (portType == PosPrinterDev.PortType.USB) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            boolean flag;
            if (height % CUT_HEIGHT == 0) {
                flag = true;
            } else {
                flag = false;
            }

            int i;
            if (height % CUT_HEIGHT == 0) {
                i = height / CUT_HEIGHT;
            } else {
                i = height / CUT_HEIGHT + 1;
            }
            for (int k = 0; k < i; k++) {
                if (flag) {
                    Bitmap b = Bitmap.createBitmap(bitmap, 0, k * CUT_HEIGHT, width, CUT_HEIGHT);
                    list.add(b);
                } else {
                    if (k == i - 1) {
                        Bitmap b = Bitmap.createBitmap(bitmap, 0, k * CUT_HEIGHT, width, height - k * CUT_HEIGHT);
                        list.add(b);
                    } else {
                        Bitmap b = Bitmap.createBitmap(bitmap, 0, k * CUT_HEIGHT, width, CUT_HEIGHT);
                        list.add(b);
                    }
                }
            }
        } else {  //蓝牙或则其他
            list.add(bitmap);
        }
        return list;
    }


    /**
     * Strip height comes from the device_dpi value stored in Hawk. A value of 1, which is also the
     * default when unset, gives 800 rows; 2 gives 600; any other value keeps the whole height as a
     * single strip. For example, dpi 2 and height 1300 give 600, 600 and 100 rows.
     */
    public List<Bitmap> cutZPLBitmap(Bitmap bitmap) {
        List<Bitmap> list = new ArrayList<>();
        //zpl都是一段段的
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int dpi = Hawk.get("device_dpi", 1);
        int zpl_height = height;
        if (dpi == 1) {
            zpl_height = 800;
        } else if (dpi == 2) {
            zpl_height = 600;
        }
        boolean flag;
        if (height % zpl_height == 0) {
            flag = true;
        } else {
            flag = false;
        }

        int i;
        if (height % zpl_height == 0) {
            i = height / zpl_height;
        } else {
            i = height / zpl_height + 1;
        }
        for (int k = 0; k < i; k++) {
            if (flag) {
                Bitmap b = Bitmap.createBitmap(bitmap, 0, k * zpl_height, width, zpl_height);
                list.add(b);
            } else {
                if (k == i - 1) {
                    Bitmap b = Bitmap.createBitmap(bitmap, 0, k * zpl_height, width, height - k * zpl_height);
                    list.add(b);
                } else {
                    Bitmap b = Bitmap.createBitmap(bitmap, 0, k * zpl_height, width, zpl_height);
                    list.add(b);
                }
            }
        }

        return list;
    }

    /**
     * Callers set portType and the stored address before calling this, so the listener and event
     * subscribers see the new state.
     */
    private void doConnectSuccess(){
        if (listener != null){
            listener.onSuccess();
        }
        LogUtil.e(TAG,"连接成功");
        EventBus.getDefault().post(new DeviceConnectChangeEvent());
    }

    /**
     * Used both for failed connects and for connections that end. It resets portType first, then
     * notifies the stored listener and the subscribers.
     */
    private void doConnectFailure(){
        portType = PosPrinterDev.PortType.Unknown;
        if (listener != null){
            listener.onFailure();
        }
        LogUtil.e(TAG,"连接中断或者连接设备失败");
        EventBus.getDefault().post(new DeviceConnectChangeEvent());
    }

    /**
     * On success the state is cleared through doConnectFailure, which also calls the stored
     * connect listener's onFailure before this listener's onSuccess. On failure portType is left
     * as it was. With no operator, neither listener is called.
     */
    public void disconnectCurrentPort(XlabelDisConnectListener disConnectListener) {
        if (operator != null) {
            operator.DisconnectCurrentPort(new TaskCallback() {
                @Override
                public void OnSucceed() {
                    doConnectFailure();
                    if (disConnectListener != null) {
                        disConnectListener.onSuccess();
                    }
                }

                @Override
                public void OnFailed() {
                    if (disConnectListener != null) {
                        disConnectListener.onFailure();
                    }
                }
            });
        }
    }

    //------------------------------------------------------------
    //-----------------------连接Ip网路-----------------------------
    //------------------------------------------------------------
    private String connectedIpAddress = null;

    //是不是ip连接
    public boolean isIpAddressConnected() {
        return portType == PosPrinterDev.PortType.Ethernet;
    }

    /**
     * Returns an empty string, not null, when the printer is not connected over Ethernet.
     */
    public String getConnectedIpAddress() {
        if (portType == PosPrinterDev.PortType.Ethernet) {
            return connectedIpAddress;
        } else {
            return "";
        }
    }

    /**
     * Connects to port 9100 at the given address. The address and portType are recorded only on
     * success; a failure resets portType to Unknown whatever it held before.
     */
    public void connectByNet(final String ipAddress, XlabelConnectListener listener) {
        this.listener = listener;
        if (operator != null) {
            operator.ConnectNetPort(ipAddress, 9100, new TaskCallback() {
                @Override
                public void OnSucceed() {
                    portType = PosPrinterDev.PortType.Ethernet;
                    connectedIpAddress = ipAddress;
                    doConnectSuccess();
                }

                @Override
                public void OnFailed() {
                    doConnectFailure();
                }
            });
        }
    }


    //------------------------------------------------------------
    //-----------------------连接USB-----------------------------
    //------------------------------------------------------------
    private UsbManager          usbManager     = null;
    /**
     * Printer found by findUsbPrinter. The permission poller and the USB connect callback read it
     * too.
     */
    private UsbDevice           usbDevice      = null;
    /**
     * Action carried by the PendingIntent that is passed to requestPermission.
     */
    private final String        ACTION_USB_PERMISSION = "com.gallero.printer.USB_PERMISSION";
    /**
     * Context kept from finding the device until connecting; it is cleared after a successful USB
     * connect.
     */
    private Context             usbContext     = null;
    private Handler             usbHandler     = null;
    private Runnable            usbRunnable    = null;
    /**
     * Counts poller runs for the current attempt; tryConnectUsbDevice resets it to zero.
     */
    private int                 permissionChecks = 0;
    private String connectedUsbAddress= null;

    public boolean isUsbConnected() {
        return portType == PosPrinterDev.PortType.USB;
    }

    /**
     * Returns an empty string, not null, unless the printer is connected over USB.
     */
    public String getConnectedUsbAddress() {
        if (portType == PosPrinterDev.PortType.USB) {
            return connectedUsbAddress;
        } else {
            return "";
        }
    }

    /**
     * Returns false at once, without calling the listener, when no matching printer is attached.
     * True only means an attempt has started, and the result comes later through the listener.
     */
    public boolean connectByUSB(Context context, XlabelConnectListener listener) {
        this.listener = listener;
        usbDevice = findUsbPrinter(context);
        if (usbDevice == null) {
            return  false;
        } else {
            usbContext = context;
            tryConnectUsbDevice();
        }
        return true;
    }

    /**
     * An attach starts an automatic USB connect only while nothing is connected, and that attempt
     * reports to whichever listener the last connect call stored. A detach of any USB device is
     * treated as losing the printer when connected over USB.
     */
    private BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {//插入
                if (portType == PosPrinterDev.PortType.Unknown) {
                    usbDevice = findUsbPrinter(context);
                    if (usbDevice != null) {
                        usbContext = context;
                        tryConnectUsbDevice();
                    } else {
                        LogUtil.e(TAG, "不是打印机连接");
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                LogUtil.e(TAG, "USB断开连接");
                if (portType == PosPrinterDev.PortType.USB) {
                    doConnectFailure();
                }
            }
        }
    };


    /**
     * Polls every 500 ms on the Looper of the calling thread and connects as soon as permission is
     * granted. Runs with counts 0 to 5 reschedule themselves, so if permission never arrives the
     * seventh run, about 3000 ms after the first, reports failure.
     */
    private void tryConnectUsbDevice() {
        usbHandler = new Handler();
        permissionChecks = 0;
        usbRunnable = new Runnable() {
            @Override
            public void run() {
                if (usbManager.hasPermission(usbDevice)) {
                    conenctUsbDevice(usbContext);
                } else {
                    // The system permission request goes out only on the first run; later runs
                    // just check again.
                    if (permissionChecks == 0) {
                        PendingIntent pi = PendingIntent.getBroadcast(usbContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
                        usbManager.requestPermission(usbDevice, pi);
                    }
                    // With no permission after the last try, the connection is reported as
                    // failed.
                    if (permissionChecks <= 5) {
                        usbHandler.postDelayed(usbRunnable, 500);
                    } else {
                        doConnectFailure();
                    }
                }
                permissionChecks++;
            }
        };
        usbHandler.post(usbRunnable);
    }

    /**
     * Connects by device name. On success it clears usbContext and usbRunnable, which only
     * tryConnectUsbDevice and the attach handler set again.
     */
    private void conenctUsbDevice(Context context) {
        if (operator != null) {
            operator.ConnectUsbPort(context, usbDevice.getDeviceName(), new TaskCallback() {
                @Override
                public void OnSucceed() {
                    portType = PosPrinterDev.PortType.USB;
                    connectedUsbAddress = usbDevice.getDeviceName();
                    usbContext = null;
                    usbRunnable = null;
                    doConnectSuccess();
                }

                @Override
                public void OnFailed() {
                    doConnectFailure();
                }
            });
        }
    }

    /**
     * Also refreshes usbManager, which the permission poller relies on. Returns the first attached
     * device that has an interface of class 7, subclass 1 and a vendor id accepted by checkUsbVid,
     * in the device map's iteration order, or null.
     */
    private UsbDevice findUsbPrinter(Context mContext) {
        usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == 7 && device.getInterface(i).getInterfaceSubclass() == 1) {
                    if (checkUsbVid(device)) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Accepts only the vendor ids in this fixed list.
     */
    private boolean checkUsbVid(UsbDevice device) {
        int[] VidList = new int[]{0x067B, 0x0416, 0x1cBe, 0x0483, 0x1fc9, 0x03EB, 0x2D37, 0x04B8, 0x5720, 0x6868, 0x2d84};
        int    VID        = device.getVendorId();
        for (int Vid : VidList) {
            if (VID == Vid) {
                return true;
            }
        }
        return false;
    }


    //------------------------------------------------------------
    //-----------------------蓝牙连接-----------------------------
    //------------------------------------------------------------
    private String connectedBleName    = null;
    /**
     * Set only after a Bluetooth connect fully succeeds; testConnected reuses it to reconnect.
     */
    private String connectedBleAddress = null;

    public boolean isBleDeviceConnected() {
        return portType == PosPrinterDev.PortType.Bluetooth;
    }

    /**
     * Returns an empty string, not null, unless the printer is connected over Bluetooth.
     */
    public String getConnectedBleName() {
        if (portType == PosPrinterDev.PortType.Bluetooth) {
            return connectedBleName;
        } else {
            return "";
        }
    }

    /**
     * Changes only the stored name; portType and the address are left as they are.
     */
    public void setConnectedBleName(String connectedBleName) {
        this.connectedBleName = connectedBleName;
    }

    /**
     * Connecting takes two steps: open the Bluetooth port, then write the
     * openOrCloseAutoReturnPrintState(0x1f) command. Only when the write also succeeds is the port
     * marked Bluetooth and the name and address saved. A failure in either step resets portType
     * and reports failure.
     */
    public void connectByBle(final String bleAddress, final String bleName, XlabelConnectListener listener) {
        LogUtil.e(TAG, "蓝牙地址：" + bleAddress);
        this.listener = listener;
        if (operator != null) {
            operator.ConnectBtPort(bleAddress, new TaskCallback() {
                @Override
                public void OnSucceed() {
                    operator.Write(DataForSendToPrinterPos80.openOrCloseAutoReturnPrintState(0x1f), new TaskCallback() {
                        @Override
                        public void OnSucceed() {
                            portType = PosPrinterDev.PortType.Bluetooth;
                            connectedBleName = bleName;
                            connectedBleAddress = bleAddress;
                            doConnectSuccess();
                        }

                        @Override
                        public void OnFailed() {
                            doConnectFailure();
                        }
                    });
                }

                @Override
                public void OnFailed() {
                    doConnectFailure();
                }
            });
        }
    }
}
