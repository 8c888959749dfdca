/*
 * Renames a stored LocalGroupBean through LitePal after checking its input, and reports the
 * outcome through updateGroupSuccess or updateGroupFailure on v, skipping each report when v is
 * null.
 */
package com.gallero.xlabel.worker.group;

import android.content.ContentValues;

import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.LocalGroupBean;
import com.gallero.xlabel.util.ResStringUtil;

import org.litepal.LitePal;

/**
 * 历史分组修改名称工作类
 */
public class HistoryGroupUpdateWorker extends GroupUpdateV2P.Presenter {
    @Override
    public void updateGroup(long groupId, String groupName) {
        // An id of -1 or an empty name is rejected before the database is touched.
        if (groupId == -1 || StringUtil.isEmpty(groupName)) {
            if (v != null) {
                v.updateGroupFailure(ResStringUtil.getString(R.string.parameter_error));
            }
            return;
        }
        // Any existing row with this name blocks the rename, including the group being renamed, so
        // keeping its current name also fails.
        if (LitePal.where("name=?", groupName).find(LocalGroupBean.class).size() > 0) {
            if (v != null) {
                v.updateGroupFailure(ResStringUtil.getString(R.string.group_names_cannot_be_repeated));
            }
            return;
        }

        ContentValues values = new ContentValues();
        values.put("name", groupName);

        // Success means at least one row with this id changed; zero rows, as for an id not in the
        // table, is reported as a failure.
        int row = LitePal.update(LocalGroupBean.class, values, groupId);
        if (row >= 1) {
            if (v != null) {
                v.updateGroupSuccess(groupId);
            }
        } else {
            if (v != null) {
                v.updateGroupFailure(ResStringUtil.getString(R.string.failed_to_update_group_name_please_try_again));
            }
        }
    }
}
