// A plain stand-in for the Baidu speech SDK's set-up checker (the SDK is not served by a registry):
// checks what the app itself controls, its permissions.
package com.baidu.aip.asrwakeup3.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.Map;

public class AutoCheck {
    /**
     * Message.what sent to the handler when a check is finished, with this object as obj.
     */
    public static final int CHECK_FINISHED = 100;

    private final Context context;
    private final Handler handler;
    private final boolean enableOffline;
    private final StringBuilder errors = new StringBuilder();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    /**
     * Checks the microphone and network permissions, and that no offline recognition is asked
     * for (this stand-in has no offline model).
     */
    public void checkAsr(Map<String, Object> params) {
        synchronized (this) {
            errors.setLength(0);
            for (String permission : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET}) {
                if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    errors.append("missing permission ").append(permission).append('\n');
                }
            }
            if (enableOffline) {
                errors.append("offline recognition is not available\n");
            }
        }
        handler.obtainMessage(CHECK_FINISHED, this).sendToTarget();
    }

    public synchronized String obtainErrorMessage() {
        return errors.length() == 0 ? "speech recognition check passed" : errors.toString().trim();
    }
}
