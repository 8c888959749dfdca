/*
 * Defines the font download contract. The presenter takes a font id and a file name, and the view
 * hears start, progress, success with the saved path, or failure, each keyed by the font id.
 */
package com.gallero.xlabel.worker.online_data;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.worker.IBaseView;

public interface DownloadFontV2P {
    abstract class Presenter extends FramePresenter<IView> {
        public abstract void downloadFont(int fontId, String fontName);
    }

    interface IView extends IBaseView {
        void startDownloadFont(int fontId);

        void onProgress(int current, int total);

        void downloadFontSuccess(int fontId, String fileName);

        void downLoadFontFailed(int fontId);
    }
}
