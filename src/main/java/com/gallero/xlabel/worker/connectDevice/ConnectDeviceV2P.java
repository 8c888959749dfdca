/*
 * Defines the shared contract for printer connection workers. Each subclass implements connect for
 * one transport and passes the inherited connectListener to the print utility, which reports back
 * through it. disconnect is shared by all of them and uses disConnectListener. Both listeners
 * check v for null before forwarding, so a null v drops the result.
 */
package com.gallero.xlabel.worker.connectDevice;

import android.content.Context;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.listener.XlabelConnectListener;
import com.gallero.xlabel.listener.XlabelDisConnectListener;
import com.gallero.xlabel.util.XlabelPrintUtil;

public interface ConnectDeviceV2P {
    interface XView {
        /**
         * @功能描述 连接成功
         */
        void connectSuccess();

        /**
         * @功能描述 连接失败
         */
        void connectFailure(String msg);

        /**
         * @功能描述 断开成功
         */
        void disconnectSuccess();

        /**
         * @功能描述 断开失败
         */
        void disconnectFailure(String msg);
    }

    abstract class Presenter extends FramePresenter<XView> {
        /**
         * @功能描述 连接设备
         * @param context 上下文context
         * @param strings 设备的mac地址、ip地址、蓝牙名称
         */
        public abstract void connect(Context context, String... strings);
        /**
         * @参数描述 设备连接监听
         */
        protected XlabelConnectListener connectListener = new XlabelConnectListener() {
            @Override
            public void onSuccess() {
                if (v != null) {
                    v.connectSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (v != null) {
                    // A fixed retry message is sent because onFailure carries no detail from the
                    // print utility.
                    v.connectFailure("连接失败，请重试");
                }
            }
        };

        /**
         * @参数描述 设备断开连接的监听
         */
        protected XlabelDisConnectListener disConnectListener = new XlabelDisConnectListener() {
            @Override
            public void onSuccess() {
                if (v != null) {
                    v.disconnectSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (v != null) {
                    v.connectFailure("断开连接失败，请重试");
                }
            }
        };

        /**
         * Disconnects whatever port the print utility currently holds, so a worker for any
         * transport can call it; the outcome reaches v through disConnectListener.
         */
        public void disconnect(Context context) {
            XlabelPrintUtil.getInstance().disconnectCurrentPort(disConnectListener);
        }

    }

}
