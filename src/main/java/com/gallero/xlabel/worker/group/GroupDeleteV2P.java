/*
 * Contract for deleting a group by its long id. Success returns that id so the caller knows which
 * row was removed, and failure carries a message.
 */
package com.gallero.xlabel.worker.group;

import com.library.base.mvp.FramePresenter;

/**
 * @功能描述 删除分组接口
 */

public interface GroupDeleteV2P {

    interface XView {
        /**
         * @参数描述 删除分组成功
         */
        void deleteGroupSuccess(long groudId);


        /**
         * @参数描述 删除分组失败
         */
        void deleteGroupFailure(String msg);
    }


    abstract class Presenter extends FramePresenter<XView> {
        /**
         * @参数描述 删除分组
         */
        public abstract void deleteGroup(long groudId);
    }
}
