package com.library.base.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.library.base.dialog.LoadingDialog;

/**
 * Shows one loading dialog over the current activity. init() must be called from
 * Application.onCreate: it tracks the activity that was last created or resumed.
 */
public class LoadingUtil {

    /**
     * Null until an activity is created after init, and again once that activity is destroyed.
     */
    private static Activity currentActivity;
    private static LoadingDialog loadingDialog;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on create as well, so a dialog can be shown from onCreate before the first
                // resume.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A dialog left open would leak the window of the finished activity.
                if (loadingDialog != null && loadingDialog.getOwnerActivity() == activity) {
                    // Dismisses only a dialog owned by the activity being destroyed.
                    hidden();
                }
                // Cleared only when the destroyed activity is still current, so a newer activity
                // is not lost when an older one is destroyed later.
                if (activity == currentActivity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static void show() {
        // Null text keeps the tip hidden: spinner only.
        showTipText(null);
    }

    /**
     * Shows the loading dialog with text under the spinner, replacing one already shown.
     */
    public static void showTipText(String text) {
        // At most one dialog exists; the old one is dismissed even when it belongs to another
        // activity.
        hidden();
        loadingDialog = new LoadingDialog(currentActivity);
        // onActivityDestroyed compares against this owner to close the dialog together with its
        // activity.
        loadingDialog.setOwnerActivity(currentActivity);
        loadingDialog.setTipText(text);
        loadingDialog.show();
    }

    /**
     * Closes the loading dialog; does nothing when none is shown.
     */
    public static void hidden() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that a second hidden() call, or a destroy after hiding, does nothing.
            loadingDialog = null;
        }
    }
}
