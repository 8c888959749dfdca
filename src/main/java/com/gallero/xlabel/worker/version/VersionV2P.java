/*
 * Declares the contract for checking the app version: one request, then exactly one of three
 * screen callbacks for up to date, outdated with a download URL, or error.
 */
package com.gallero.xlabel.worker.version;

import com.library.base.mvp.FramePresenter;

public interface VersionV2P {

    interface XView {
        void isNewestVersion();

        void notNewestVersion(String url);

        void getNewestVersionErrors();
    }

    abstract class Presenter extends FramePresenter<XView> {
        public abstract void detectNewestVersion();

    }

}
