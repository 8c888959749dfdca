/*
 * Declares the contract for submitting feedback text: the presenter sends the content, and the
 * view is told of success with a DefaultResult or of failure with an error code and message.
 */
package com.gallero.xlabel.worker.other;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.worker.IBaseView;

/**
 * 新增反馈
 */

public interface AddFeedbackV2P {
    interface IView extends IBaseView {
        void addFeedbackSuccess(DefaultResult result);

        void addFeedbackFailed(String error, String errorMsg);
    }

    abstract class Presenter extends FramePresenter<AddFeedbackV2P.IView> {
        public abstract void addFeedback(String content);
    }
}
