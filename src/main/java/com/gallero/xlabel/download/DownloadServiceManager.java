/*
 * Shares one manager across the app, so every screen reaches the same binder. Starting keeps the
 * service alive after an unbind; binding makes Android call the connection, which stores the
 * binder that getDownloadBinder returns.
 */
package com.gallero.xlabel.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Starts, binds and stops DownloadService and keeps its binder. The binder is null until the
 * first bind completes and stays usable after an unbind while the started service runs.
 */
public class DownloadServiceManager {

    /**
     * Created on the first getInstance call; that method is synchronized, so two threads cannot
     * create two instances.
     */
    private static DownloadServiceManager instance = null;
    private DownloadService.DownloadBinder downloadBinder = null;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service's process goes away, not on unbindService,
            // so an unbind alone leaves the binder set.
            downloadBinder = null;
        }
    };

    public static synchronized DownloadServiceManager getInstance() {
        if (instance == null) {
            instance = new DownloadServiceManager();
        }
        return instance;
    }

    public void startDownloadService(Context context) {
        context.startService(new Intent(context, DownloadService.class));
    }

    public void bindDownloadService(Context context) {
        context.bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unBindDownloadService(Context context) {
        context.unbindService(connection);
    }

    public void stopDownloadService(Context context) {
        context.stopService(new Intent(context, DownloadService.class));
        // Cleared here by hand because stopping the service does not call onServiceDisconnected;
        // the getter returns null until the next bind completes.
        downloadBinder = null;
    }

    public DownloadService.DownloadBinder getDownloadBinder() {
        return downloadBinder;
    }
}
