/*
 * Contract for adding a group by name. Success carries a long id and failure carries a message
 * string; both the cloud and the local workers implement it.
 */
package com.gallero.xlabel.worker.group;

import com.library.base.mvp.FramePresenter;

/**
 * @功能描述 添加分组接口
 */

public interface GroupAddV2P {

    interface XView {
        /**
         * @参数描述 添加分组成功
         */
        void addGroupSuccess(long id);

        /**
         * @参数描述 添加分组失败
         */
        void addGroupFailure(String msg);
    }


    abstract class Presenter extends FramePresenter<XView> {
        /**
         * @参数描述 添加分组
         */
        public abstract void addGroup(String name);
    }
}
