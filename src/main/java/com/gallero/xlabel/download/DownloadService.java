package com.gallero.xlabel.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.gallero.xlabel.event.CommonEventType;
import com.gallero.xlabel.event.DownloadEvent;
import com.gallero.xlabel.util.FileUtil;
import com.gallero.xlabel.util.FontDataManager;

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
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads one font file at a time into the local font folder and reports each step as a
 * DownloadEvent. A finished file is recorded in the font table; a failed or cancelled one is
 * deleted.
 */
public class DownloadService extends Service {

    private final DownloadBinder downloadBinder = new DownloadBinder();
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Non-null while a download runs.
     */
    private volatile Call call = null;
    private File file = null;
    /**
     * Written on the OkHttp thread and read from the binder on the caller's thread.
     */
    private volatile int fontId = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return downloadBinder;
    }

    public class DownloadBinder extends Binder {

        public boolean isHasDownload() {
            return call != null;
        }

        /**
         * The font id of the running download, -1 when none runs.
         */
        public int getCurrentFontId() {
            return fontId;
        }

        /**
         * @param args the file URL, the file name, the font id and the database id
         */
        public void startDownload(String[] args) {
            // args[2] must parse as an int, otherwise NumberFormatException is thrown before
            // anything starts.
            fontId = Integer.parseInt(args[2]);
            file = new File(FileUtil.getLocalFontFilePath(), args[1]);
            call = client.newCall(new Request.Builder().url(args[0]).build());
            // START is posted with progress 0 and size 0 before the network request begins.
            post(CommonEventType.DOWNLOAD_START, 0, 0);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    // Both callbacks run on an OkHttp background thread, so every event after
                    // START is posted from there.
                    end(c, false);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    end(c, write(response));
                }
            });
        }

        public void cancelDownloadAndDeleteFile() {
            call.cancel();
            file.delete();
        }
    }

    /**
     * Copies the body into the file, posting the percentage each time it grows.
     */
    private boolean write(Response response) {
        // The file is created or truncated even when the status is not successful. end then
        // deletes it. Both streams close on every path.
        try (ResponseBody body = response.body(); OutputStream out = new FileOutputStream(file)) {
            if (!response.isSuccessful()) {
                return false;
            }
            // This is -1 when the size is unknown. Then no progress events are posted, only the
            // final result.
            long allSize = body.contentLength();
            InputStream in = body.byteStream();
            byte[] buffer = new byte[4096];
            long done = 0;
            int percent = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // The product is computed as a long. An event is posted only when the whole
                // percent grows: 10,000 of 1,000,000 bytes gives 1, so at most 100 events are
                // posted.
                if (allSize > 0 && done * 100 / allSize > percent) {
                    percent = (int) (done * 100 / allSize);
                    post(CommonEventType.DOWNLOAD_PROGRESS, percent, allSize);
                }
            }
            return true;
        } catch (IOException e) {
            // A cancel during the read also ends here, and end tells it apart through isCanceled.
            return false;
        }
    }

    private void end(Call c, boolean success) {
        if (success) {
            // The font is recorded before SUCCESS is posted, so listeners already find it in the
            // table.
            new FontDataManager().downloadFontFileComplete(fontId, file.getPath());
            // Reports the real file size, not contentLength, which may be -1.
            post(CommonEventType.DOWNLOAD_SUCCESS, 100, file.length());
        } else {
            file.delete();
            post(c.isCanceled() ? CommonEventType.DOWNLOAD_CANCEL : CommonEventType.DOWNLOAD_FAIL, 0, 0);
        }
        // Cleared last, so the events above still carry the font id. After this, isHasDownload
        // returns false.
        call = null;
        fontId = -1;
    }

    private void post(String eventType, int progress, long allSize) {
        EventBus.getDefault().post(new DownloadEvent(eventType, fontId, progress, allSize));
    }
}
