/*
 * Callback reporting whether a connection test succeeded or failed.
 */
package com.gallero.xlabel.listener;

public interface XlabelTestConnectListener {

    void onSuccess();

    void onFailure();
}
