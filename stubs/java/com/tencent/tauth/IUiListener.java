// A plain stand-in for the QQ SDK's listener (the QQ SDK is not served by a registry).
package com.tencent.tauth;

/**
 * Called on the main thread; onComplete gets a JSONObject.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
