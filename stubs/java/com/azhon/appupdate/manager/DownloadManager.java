// A small working replacement for the appupdate library's DownloadManager (not served by a
// registry): downloads the apk with OkHttp, then offers it to the system installer.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One download at a time. No notification is shown and no version check is made, so setSmallIcon
 * and setShowNewerToast have no effect.
 */
public class DownloadManager {
    private static DownloadManager manager;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private String apkName;
    private String apkUrl;
    private String authorities;
    private String downloadPath;
    private UpdateConfiguration configuration;
    private Call call;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The current manager, or null before getInstance(Context) or after release().
     */
    public static DownloadManager getInstance() {
        return manager;
    }

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager(context);
        }
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * The FileProvider authority used to hand the apk to the installer.
     */
    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        return this;
    }

    /**
     * Starts the download unless one is running; the listener hears start, progress, and then
     * done, cancel or error.
     */
    public synchronized void download() {
        // Unlike the appupdate library, which throws from download() when apkUrl is empty or
        // apkName does not end in .apk, this stub checks neither; a null apkUrl, apkName or
        // configuration only fails later, as an exception while the request, file or listener is
        // built.
        if (call != null) {
            return;
        }
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        final File apk = new File(downloadPath, apkName);
        call = client.newCall(new Request.Builder().url(apkUrl).build());
        mainHandler.post(listener::start);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finished();
                mainHandler.post(() -> {
                    if (c.isCanceled()) {
                        listener.cancel();
                    } else {
                        listener.error(e);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + apkUrl);
                    }
                    int max = (int) response.body().contentLength();
                    apk.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int progress = 0;
                        int lastPercent = -1;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            progress += n;
                            int percent = max > 0 ? (int) (progress * 100L / max) : progress;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                final int received = progress;
                                mainHandler.post(() -> listener.downloading(max, received));
                            }
                        }
                    }
                    finished();
                    mainHandler.post(() -> {
                        listener.done(apk);
                        install(apk);
                    });
                } catch (IOException e) {
                    onFailure(c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Cancels a running download and forgets this manager.
     */
    public void release() {
        synchronized (this) {
            if (call != null) {
                call.cancel();
            }
        }
        manager = null;
    }

    private synchronized void finished() {
        call = null;
    }

    private void install(File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, authorities, apk) : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
