package com.gallero.xlabel.listener;

/**
 * Reports the progress of a font download; each call carries the font's id.
 */
public interface DownloadToLocalListener {

    void onStart(int fontId);

    void onProgress(int fontId,int percent);

    void onFinish(int fontId);

    void onFail(String cause, int fontId);

}
