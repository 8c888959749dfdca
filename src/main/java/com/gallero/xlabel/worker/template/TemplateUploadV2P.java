/*
 * Declares the contract between a template upload screen and its presenter: the presenter uploads
 * a template with its cover image and uploads page pictures, and the screen gets one success
 * callback or a failure with an integer type and message.
 */
package com.gallero.xlabel.worker.template;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.listener.UploadAllPictureListener;
import com.gallero.xlabel.widget.TemplatePageView;

import org.json.JSONArray;

public interface TemplateUploadV2P {

    interface XView {
        void uploadSuccess();

        /**
         * The worker passes 5001 for one server code and 0 for every other failure, with an empty
         * message.
         */
        void uploadFailure(int type, String error);
    }

    abstract class Presenter extends FramePresenter<XView> {

        public abstract void upload(TemplateConfigBean config, String imagePath, JSONArray details);

        public abstract void uploadAllPic(TemplatePageView templatePage, UploadAllPictureListener listener);

    }

}
