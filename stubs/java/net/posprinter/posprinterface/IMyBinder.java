// Part of a small working replacement for the printer SDK net.posprinter (not served by a registry).
package net.posprinter.posprinterface;

import android.content.Context;

/**
 * The printer service's binder. One port is open at a time: connecting closes the previous one.
 * Every task runs on the service's port thread, in call order, and reports through its callback.
 */
public interface IMyBinder {
    void ConnectBtPort(String bleAddress, TaskCallback callback);

    void ConnectNetPort(String ip, int port, TaskCallback callback);

    void ConnectUsbPort(Context context, String usbPathName, TaskCallback callback);

    /**
     * Fails when no port is open.
     */
    void DisconnectCurrentPort(TaskCallback callback);

    void Write(byte[] data, TaskCallback callback);

    void WriteSendData(TaskCallback callback, ProcessData processData);
}
