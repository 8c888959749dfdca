package com.gallero.xlabel.listener;

/**
 * Reports progress of a batch download; sizes are item counts passed by the caller.
 */
public interface DownloadToLocalListener {

    void onStart(int totalSize);

    void onProgress(int currentIndex,int percent);

    void onFinish(int totalSize);

    void onFail(String cause, int failedSize);

}
