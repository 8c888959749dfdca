// Part of a small working replacement for the printer SDK net.posprinter (not served by a
// registry). The printer is a device and is not rebuilt: the network port is a real TCP socket to
// ip:port, while the Bluetooth and USB ports are plain stand-ins that accept the connection and keep
// the bytes written in memory (getDeviceBytes).
package net.posprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bound service whose binder implements IMyBinder.
 */
public class PosprinterService extends Service {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final ByteArrayOutputStream deviceBytes = new ByteArrayOutputStream();

    private final PrinterBinder binder = new PrinterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.shutdown();
        super.onDestroy();
    }

    /**
     * The bytes written to the Bluetooth or USB stand-in port since the last connection to one.
     */
    public static byte[] getDeviceBytes() {
        synchronized (deviceBytes) {
            return deviceBytes.toByteArray();
        }
    }

    private interface Port {
        void write(byte[] data) throws IOException;

        void close() throws IOException;
    }

    private static class NetPort implements Port {
        private final Socket socket = new Socket();
        private final OutputStream out;

        NetPort(String ip, int port) throws IOException {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            out = socket.getOutputStream();
        }

        @Override
        public void write(byte[] data) throws IOException {
            out.write(data);
            out.flush();
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    private static class MemoryPort implements Port {
        private boolean open = true;

        MemoryPort() {
            synchronized (deviceBytes) {
                deviceBytes.reset();
            }
        }

        @Override
        public void write(byte[] data) throws IOException {
            if (!open) {
                throw new IOException("port closed");
            }
            synchronized (deviceBytes) {
                // Each write goes into this one static buffer, which keeps growing until the next
                // Bluetooth or USB connection resets it. Nothing is ever read back, so no printer
                // status arrives from these ports.
                deviceBytes.write(data);
            }
        }

        @Override
        public void close() {
            open = false;
        }
    }

    private class PrinterBinder extends Binder implements IMyBinder {
        private final ExecutorService portThread = Executors.newSingleThreadExecutor();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private Port port;

        @Override
        public void ConnectBtPort(final String bleAddress, TaskCallback callback) {
            connect(() -> {
                if (!BluetoothAdapter.checkBluetoothAddress(bleAddress)) {
                    throw new IOException("not a Bluetooth address: " + bleAddress);
                }
                // Only the address format is checked, so an address of an absent or unpaired
                // device still connects here. A real Bluetooth link fails when the device cannot
                // be reached.
                return new MemoryPort();
            }, callback);
        }

        @Override
        public void ConnectNetPort(final String ip, final int portNumber, TaskCallback callback) {
            connect(() -> new NetPort(ip, portNumber), callback);
        }

        @Override
        public void ConnectUsbPort(final Context context, final String usbPathName, TaskCallback callback) {
            connect(() -> {
                UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                // Being in the device list is enough here. No USB permission is asked for and no
                // interface is claimed, unlike opening a real USB device on Android, which needs
                // that permission.
                if (!usbManager.getDeviceList().containsKey(usbPathName)) {
                    throw new IOException("no USB device " + usbPathName);
                }
                return new MemoryPort();
            }, callback);
        }

        @Override
        public void DisconnectCurrentPort(final TaskCallback callback) {
            portThread.execute(() -> {
                if (port == null) {
                    mainHandler.post(callback::OnFailed);
                    return;
                }
                try {
                    port.close();
                    mainHandler.post(callback::OnSucceed);
                } catch (IOException e) {
                    mainHandler.post(callback::OnFailed);
                } finally {
                    port = null;
                }
            });
        }

        @Override
        public void Write(final byte[] data, TaskCallback callback) {
            send(() -> Collections.singletonList(data), callback);
        }

        @Override
        public void WriteSendData(TaskCallback callback, ProcessData processData) {
            send(processData::processDataBeforeSend, callback);
        }

        private void connect(final Callable<Port> opener, final TaskCallback callback) {
            portThread.execute(() -> {
                closePort();
                try {
                    port = opener.call();
                    mainHandler.post(callback::OnSucceed);
                } catch (Exception e) {
                    mainHandler.post(callback::OnFailed);
                }
            });
        }

        /**
         * A failed write closes the port, since the printer link is broken.
         */
        private void send(final Callable<List<byte[]>> data, final TaskCallback callback) {
            portThread.execute(() -> {
                if (port == null) {
                    mainHandler.post(callback::OnFailed);
                    return;
                }
                try {
                    for (byte[] bytes : data.call()) {
                        port.write(bytes);
                    }
                    mainHandler.post(callback::OnSucceed);
                } catch (Exception e) {
                    closePort();
                    mainHandler.post(callback::OnFailed);
                }
            });
        }

        private void closePort() {
            if (port != null) {
                try {
                    port.close();
                } catch (IOException e) {
                    Log.w("PosprinterService", "closing the port failed", e);
                }
                port = null;
            }
        }

        void shutdown() {
            portThread.execute(this::closePort);
            portThread.shutdown();
        }
    }
}
