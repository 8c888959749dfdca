/*
 * Builds the group list from the local database, newest id first, after two fixed rows: id 0 with
 * type 1 and id -1 with type 2. It runs synchronously and calls v only when v is non-null.
 */
package com.gallero.xlabel.worker.group;

import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.GroupBean;
import com.gallero.xlabel.bean.LocalGroupBean;
import com.gallero.xlabel.util.ResStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class HistoryGroupDataWorker extends GroupDataV2P.Presenter {

    @Override
    public void getGroupData() {
        List<LocalGroupBean> data = LitePal.order("id desc").find(LocalGroupBean.class);
        List<GroupBean> groups = new ArrayList<>();
        // These fixed ids differ from those in CloudGroupDataWorker, which uses -1 and -2.
        groups.add(new GroupBean(0L, ResStringUtil.getString(R.string.not_finishing), 1, false));
        groups.add(new GroupBean(-1L, ResStringUtil.getString(R.string.create_a_group), 2, false));
        for (LocalGroupBean localGroupBean : data) {
            groups.add(new GroupBean(localGroupBean.getId(), localGroupBean.getName(), 3, false));
        }
        if (v != null) {
            v.getGroupDataSuccess(groups);
        }
    }
}
