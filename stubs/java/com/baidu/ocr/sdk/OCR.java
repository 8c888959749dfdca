// A plain stand-in for the Baidu OCR SDK (not served by a registry): the recognition service is
// replaced by a local run of tesseract; the licence sign-in is not rebuilt and always refuses.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OCR {
    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * The SDK's licence sign-in: no licence service is rebuilt, so the listener always gets an
     * error, whatever the app's assets hold.
     */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        final OCRError error = new OCRError("the licence sign-in refuses this app", null);
        mainHandler.post(() -> listener.onError(error));
    }

    /**
     * Runs `tesseract <image> stdout` on a background thread; each non-blank output line becomes
     * one WordSimple. A failed run is reported as an OCRError with tesseract's message.
     */
    public void recognizeGeneralBasic(final GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        new Thread(() -> {
            try {
                List<String> command = new ArrayList<>();
                command.add("tesseract");
                command.add(params.getImageFile().getAbsolutePath());
                command.add("stdout");
                if (params.isDetectDirection()) {
                    command.add("--psm");
                    command.add("1");
                }
                Process process = new ProcessBuilder(command).start();
                String text = read(process.getInputStream());
                String message = read(process.getErrorStream());
                if (process.waitFor() != 0) {
                    throw new IOException(message.trim());
                }
                final List<WordSimple> words = new ArrayList<>();
                for (String line : text.split("\n")) {
                    if (!line.trim().isEmpty()) {
                        words.add(new WordSimple(line.trim()));
                    }
                }
                mainHandler.post(() -> listener.onResult(new GeneralResult(words)));
            } catch (IOException | InterruptedException e) {
                final OCRError error = new OCRError(e.getMessage(), e);
                mainHandler.post(() -> listener.onError(error));
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
