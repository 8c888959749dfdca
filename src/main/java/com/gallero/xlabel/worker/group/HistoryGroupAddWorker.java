/*
 * Adds a group to the local LitePal database. It first rejects an empty name, then a name that is
 * already stored, and then saves a new LocalGroupBean and reports its generated id. A failed save
 * or any exception produces the generic save message.
 */
package com.gallero.xlabel.worker.group;

import com.library.base.util.LogUtil;
import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.LocalGroupBean;
import com.gallero.xlabel.util.ResStringUtil;

import java.util.List;

import org.litepal.LitePal;

/**
 * @功能描述 添加分组
 */

public class HistoryGroupAddWorker extends GroupAddV2P.Presenter {
    private String TAG = getClass().getName();

    @Override
    public void addGroup(String name) {
        if (StringUtil.isEmpty(name)) {
            if (v != null) {
                v.addGroupFailure(ResStringUtil.getString(R.string.the_group_name_cannot_be_empty_1));
            }
            return;
        }
        try {
            // Any stored row with exactly this name counts as a duplicate, so adding "Work" a
            // second time fails.
            List<LocalGroupBean> groups = LitePal.where("name=?", name).find(LocalGroupBean.class);
            if (groups.size() > 0) {
                if (v != null) {
                    v.addGroupFailure(ResStringUtil.getString(R.string.group_names_cannot_be_repeated));
                }
                return;
            }
            LocalGroupBean group = new LocalGroupBean();
            group.setName(name);
            if (group.save()) {
                if (v != null) {
                    // getId is read after save, once LitePal has filled in the new row id.
                    v.addGroupSuccess(group.getId());
                }
            } else {
                if (v != null) {
                    v.addGroupFailure(ResStringUtil.getString(R.string.the_save_failed_please_try_again));
                }
            }
        } catch (Exception e) {
            // The exception message is logged under TAG before v gets the generic text.
            LogUtil.e(TAG,e.getMessage());
            if (v != null) {
                v.addGroupFailure(ResStringUtil.getString(R.string.the_save_failed_please_try_again));
            }
        }

    }
}
