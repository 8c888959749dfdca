/*
 * Contract shared by the cloud and history move-group workers: one move request, answered by a
 * success callback or by a failure that carries a display message.
 */
package com.gallero.xlabel.worker.template;

import com.library.base.mvp.FramePresenter;

public interface TemplateMoveGroupV2P {

    interface XView {

        void templateMoveGroupSuccess();

        void templateMoveGroupFailure(String errorMsg);
    }

    abstract class Presenter extends FramePresenter<XView> {
        public abstract void templateMoveGroup(long templateId, long groupId);
    }
}
