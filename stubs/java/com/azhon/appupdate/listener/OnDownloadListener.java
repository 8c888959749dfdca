// A small working replacement for the appupdate library's download listener (not served by a registry).
package com.azhon.appupdate.listener;

import java.io.File;

/**
 * Download events, all called on the main thread.
 */
public interface OnDownloadListener {
    void start();

    /**
     * @param max      the file size in bytes
     * @param progress the bytes received so far
     */
    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
