/*
 * Contract for loading the group list: the presenter takes no arguments and delivers either a list
 * of GroupBean rows or a failure message, as both the cloud and the local workers do.
 */
package com.gallero.xlabel.worker.group;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.bean.GroupBean;

import java.util.List;

/**
 * @功能描述 获取分组列表
 */

public interface GroupDataV2P {

    interface XView {
        /**
         * @参数描述 获取数据成功
         */
        void getGroupDataSuccess(List<GroupBean> data);


        /**
         * @参数描述 获取数据失败
         */
        void getGroupDataFailure(String msg);
    }


    abstract class Presenter extends FramePresenter<XView> {
        /**
         * @参数描述 获取数据
         */
        public abstract void getGroupData();
    }
}
