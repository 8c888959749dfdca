/*
 * Callback reporting whether a connection attempt succeeded or failed.
 */
package com.gallero.xlabel.listener;

public interface XlabelConnectListener {

    void onSuccess();

    void onFailure();
}
