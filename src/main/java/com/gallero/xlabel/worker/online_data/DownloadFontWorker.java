/*
 * Downloads one font by id and writes the response body to the local font folder on a separate
 * thread. The request itself is async, and its failures are reported straight to the view.
 * Disk-writer events are posted as Messages to mHandler, which turns them back into view calls.
 * The worker needs a Context so the folder can be created when it is missing. Calling
 * removeHandler drops any queued messages, and after that later writer events are discarded.
 */
package com.gallero.xlabel.worker.online_data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.OnlineDataApi;
import com.gallero.xlabel.listener.DownloadToLocalListener;
import com.gallero.xlabel.util.FileUtil;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadFontWorker extends DownloadFontV2P.Presenter {
    /**
     * These codes are the what values shared between the writer listener, which posts them, and
     * handleMessage, which reads them.
     */
    private static final int MSG_DOWNLOAD_START = 10;
    private static final int MSG_DOWNLOAD_FINISH = 11;
    private static final int MSG_DOWNLOAD_PROGRESS = 12;
    private static final int MSG_DOWNLOAD_FAILED = 13;

    private Context context;
    private OnlineDataApi api;

    /**
     * The Context is kept only for creating the font folder during a later download.
     */
    public DownloadFontWorker(Context context) {
        this.context = context;
        api = Http.createApi(OnlineDataApi.class);
    }

    @Override
    public void downloadFont(final int fontId, final String fontName) {
        // The view hears startDownloadFont once here, before the request goes out, and again
        // through MSG_DOWNLOAD_START when the writer reports that it has started.
        if (v != null) {
            v.startDownloadFont(fontId);
        }
        api.downloadFontById(fontId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Retrofit leaves body() null for a non-2xx response, so HTTP errors also take the
                // else branch and are reported as failures.
                if (response != null && response.body() != null) {
                    final String fontFilePath = FileUtil.getLocalFontFilePath();
                    // The folder is created before the writer thread starts, so the writer can put
                    // the file into an existing directory.
                    if (!FileUtil.isFileExist(fontFilePath)) {
                        FileUtil.createLocalFontFolder(context);
                    }
                    // On Android, Retrofit delivers onResponse on the main thread, so the disk
                    // write moves to a new thread. Its results come back only as Messages, never
                    // as direct view calls.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The listener's fontId parameters shadow the outer fontId, so each
                            // message carries the id the writer reports.
                            FileUtil.writerFontResponseToDisk(fontId, fontFilePath, fontName, response.body(), new DownloadToLocalListener() {
                                @Override
                                public void onStart(int fontId) {
                                    Message msg = new Message();
                                    msg.what = MSG_DOWNLOAD_START;
                                    msg.arg1 = fontId;
                                    // mHandler is read when the event fires, so once removeHandler
                                    // has run, the event is silently dropped.
                                    if (mHandler != null) {
                                        mHandler.sendMessage(msg);
                                    }
                                }

                                @Override
                                public void onFinish(int fontId) {
                                    Message msg = new Message();
                                    msg.what = MSG_DOWNLOAD_FINISH;
                                    msg.arg1 = fontId;
                                    // The success path is the folder joined to the font name. For
                                    // example, folder /data/fonts and name A.ttf give
                                    // /data/fonts/A.ttf, which reaches the view as the fileName.
                                    msg.obj = fontFilePath + File.separator + fontName;
                                    if (mHandler != null) {
                                        mHandler.sendMessage(msg);
                                    }
                                }

                                @Override
                                public void onProgress(int fontId, int progress) {

                                }

                                @Override
                                public void onFail(String errMsg, int fontId) {
                                    Message msg = new Message();
                                    msg.what = MSG_DOWNLOAD_FAILED;
                                    msg.arg1 = fontId;
                                    if (mHandler != null) {
                                        mHandler.sendMessage(msg);

                                    }
                                }
                            });
                        }
                    }.start();
                } else {
                    // This failure is reported at once on the callback thread, without going
                    // through mHandler.
                    if (v != null) {
                        v.downLoadFontFailed(fontId);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion errors end here with only the font id. The Throwable is
                // not passed on.
                if (v != null) {
                    v.downLoadFontFailed(fontId);
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the worker, so
     * handleMessage runs there. Messages with any other what value, such as MSG_DOWNLOAD_PROGRESS,
     * match no case and are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the font id for every handled message, and obj is read only for FINISH,
            // where it holds the full file path.
            int fontId = 0;
            switch (msg.what) {
                case MSG_DOWNLOAD_START:
                    if (v != null) {
                        fontId = msg.arg1;
                        v.startDownloadFont(fontId);
                    }
                    break;
                case MSG_DOWNLOAD_FINISH:
                    if (v != null) {
                        fontId = msg.arg1;
                        String fileName = (String) msg.obj;
                        v.downloadFontSuccess(fontId, fileName);
                    }
                    break;
                case MSG_DOWNLOAD_FAILED:
                    if (v != null) {
                        fontId = msg.arg1;
                        v.downLoadFontFailed(fontId);
                    }
                    break;
            }
        }
    };

    /**
     * Cancels pending writer messages and nulls the handler. It should be called when the view
     * goes away, and after it runs a download can no longer notify the view through the writer
     * path.
     */
    public void removeHandler() {
        if (mHandler != null) {
            // Passing null removes every queued callback and message for this handler, not just
            // one what code.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public static final String URL = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1553148884763&di=5d054550db5650a2bc14d4eb90ff6147&imgtype=0&src=http%3A%2F%2Fimg.mp.itc.cn%2Fupload%2F20170717%2Fe0fe4873e2cf47f78841d71606803a35_th.jpg";
}
