// A plain stand-in for the Baidu speech SDK's recognizer (the SDK is not served by a registry): the
// speech service and microphone are not rebuilt; what the user "says" is the text handed to
// setSpeech, reported as recognised when recognition starts.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;

import java.util.Map;

public class XlabelRecognizer {
    private static String speech;

    private final MessageStatusRecogListener listener;
    private boolean listening;

    public XlabelRecognizer(Context context, MessageStatusRecogListener listener) {
        this.listener = listener;
    }

    /**
     * The words heard by the microphone during the next recognitions; null means silence.
     */
    public static void setSpeech(String text) {
        speech = text;
    }

    /**
     * Starts listening. The recognition parameters (volume callbacks, end-of-speech timeout) only
     * tune the microphone, so they are not read. Silence ends with an error, and so does a start
     * while already listening.
     */
    public void start(Map<String, Object> params) {
        if (listening) {
            listener.onAsrFinishError("recognition is already running");
            return;
        }
        listening = true;
        if (speech != null) {
            listener.onAsrFinalResult(speech);
        } else {
            listener.onAsrFinishError("no speech heard");
        }
    }

    /**
     * Stops listening; what was heard is still delivered.
     */
    public void stop() {
        listening = false;
    }

    /**
     * Stops listening and drops results not yet delivered.
     */
    public void cancel() {
        listening = false;
        listener.discardResults();
    }

    public void release() {
        cancel();
    }
}
