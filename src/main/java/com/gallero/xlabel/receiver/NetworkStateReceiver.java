/*
 * Resumes or reports on an in-app APK update when connectivity changes. downloadNewVer starts a
 * background download through the app-update DownloadManager and keeps that manager in a field. On
 * each connectivity broadcast, onReceive restarts the download when Wi-Fi or mobile data connects
 * and shows a toast when the network drops. It does this only while the field is set, and the done
 * callback clears the field. Broadcasts therefore matter only to the instance that started the
 * download and only until that download finishes.
 */
package com.gallero.xlabel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.baidu.ocr.sdk.utils.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.util.XlabelToastUtil;

import java.io.File;

public class NetworkStateReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();
    private DownloadManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            //获取网络状态信息
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // If the broadcast carries no network info, nothing happens.
            if (networkInfo != null) {
                // The else branch covers every state other than connected-and-available, including
                // a network that is connected but unavailable.
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    // Other connection types are ignored even when connected.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LogUtil.i("TAG", getConnectionType(networkInfo.getType()) + "连上");
                        // The manager is non-null only between downloadNewVer and the download's
                        // done callback.
                        if(manager != null){
                            manager.download();
                            XlabelToastUtil.show(R.string.NetworkConnectedVersion);
                        }
                    }
                } else {
                    LogUtil.i("TAG", getConnectionType(networkInfo.getType()) + "断开");
                    if (manager != null) {
                        XlabelToastUtil.show(R.string.NetworkErrorVersion);
                    }
                }
            }
        }
    }

    public void downloadNewVer(Context context , String apkUrl){
        try {
            // Releases any earlier download manager before configuring a new one; a failure is
            // only printed, so the new download still starts.
            DownloadManager.getInstance().release();
        }catch (Exception e){
            e.printStackTrace();
        }

        //设置下载配置
        UpdateConfiguration configuration = new UpdateConfiguration();
        configuration.setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void start() {

            }

            @Override
            public void downloading(int max, int progress) {

            }

            @Override
            public void done(File apk) {
               // Clearing the field stops later network changes from restarting the finished
               // download.
               manager = null;

            }

            @Override
            public void cancel() {

            }

            @Override
            public void error(Exception e) {

            }


        });
        manager = DownloadManager.getInstance(context);
        manager.setApkName("xlabel.apk")
                .setApkUrl(apkUrl)
                .setAuthorities("com.gallero.bar4label.XlabelProvider")
                .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setConfiguration(configuration)
                .setShowNewerToast(false)
                .download();
        XlabelToastUtil.show(R.string.DownloadingInBackground);
    }

    /**
     * Returns an empty string for types other than mobile and Wi-Fi; the result only feeds log
     * text.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "手机网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
