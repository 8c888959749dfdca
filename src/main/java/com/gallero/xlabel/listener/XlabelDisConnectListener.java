/*
 * Callback reporting whether a disconnect attempt succeeded or failed.
 */
package com.gallero.xlabel.listener;

public interface XlabelDisConnectListener {

    void onSuccess();

    void onFailure();
}
