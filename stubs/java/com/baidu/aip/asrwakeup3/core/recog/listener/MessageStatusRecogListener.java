// A plain stand-in for the Baidu speech SDK's recognition listener (the SDK is not served by a
// registry): turns recognition events into messages for the caller's Handler.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;

/**
 * Sends Message.what STATUS_FINAL_RESULT with the recognised text as obj, or STATUS_ERROR with
 * the error text.
 */
public class MessageStatusRecogListener {
    public static final int STATUS_FINAL_RESULT = 8;
    public static final int STATUS_ERROR = 9;

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    public void onAsrFinalResult(String text) {
        handler.obtainMessage(STATUS_FINAL_RESULT, text).sendToTarget();
    }

    public void onAsrFinishError(String message) {
        handler.obtainMessage(STATUS_ERROR, message).sendToTarget();
    }

    /**
     * Drops results not yet handled by the Handler.
     */
    public void discardResults() {
        handler.removeMessages(STATUS_FINAL_RESULT);
    }
}
