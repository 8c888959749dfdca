/*
 * Contract for renaming a group: the presenter takes an id and a new name, success returns the id,
 * and failure returns a message.
 */
package com.gallero.xlabel.worker.group;

import com.library.base.mvp.FramePresenter;

/**
 * @功能描述 修改分组接口
 */

public interface GroupUpdateV2P {

    interface XView {
        /**
         * @参数描述 修改分组成功
         */
        void updateGroupSuccess(long groudId);


        /**
         * @参数描述 修改分组失败
         */
        void updateGroupFailure(String msg);
    }


    abstract class Presenter extends FramePresenter<XView> {
        /**
         * @参数描述 修改分组
         */
        public abstract void updateGroup(long groudId, String name);
    }
}
