/*
 * Defines the presenter and view contract for finding network printers: the presenter starts
 * discovery, sends address configuration or info requests for a device MAC, and stops, while the
 * view receives found devices, the configuration result, and a device's address and DHCP settings
 * in separate callbacks.
 */
package com.gallero.xlabel.worker.networkSearch;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.bean.NetworkPrinter;

public interface NetworkSearchV2P {

    abstract class Presenter extends FramePresenter<XView> {

        public abstract void startSearch();

        public abstract void sendConfig(byte[] mac, boolean isDHCP, String ip, String mask, String gw);

        public abstract void sendInform(byte[] mac);

        public abstract void stop();
    }

    interface XView {
        void onDeviceFound(NetworkPrinter device);

        void onConfigResult(boolean result);

        void onDeviceInform1(String ip, String mask, String gw);

        void onDeviceInform2(boolean isDHCP);
    }
}
