/*
 * Deletes a local group and every template whose localGroupId matches it, all inside one LitePal
 * transaction. The transaction is committed only when the group row was found and deleted.
 * Otherwise endTransaction rolls both deletes back and v gets a failure message.
 */
package com.gallero.xlabel.worker.group;

import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.LocalGroupBean;
import com.gallero.xlabel.bean.TemplateSaveBean;
import com.gallero.xlabel.util.ResStringUtil;

import org.litepal.LitePal;

public class HistoryGroupDeleteWorker extends GroupDeleteV2P.Presenter {

    @Override
    public void deleteGroup(long groudId) {
        // -1 is rejected; it is the id of the fixed create row in HistoryGroupDataWorker.
        if (groudId == -1) {
            if (v != null) {
                v.deleteGroupFailure(ResStringUtil.getString(R.string.parameter_error));
            }
            return;
        }

        int deleteGroupCount;
        int deleteTemplateCount;
        try {
            LitePal.beginTransaction();
            /*删除分组*/
            deleteGroupCount = LitePal.delete(LocalGroupBean.class, groudId);
            /*删除分组下的模板*/
            deleteTemplateCount = LitePal.deleteAll(TemplateSaveBean.class, "localGroupId=?", String.valueOf(groudId));
            if (deleteGroupCount < 1 || deleteTemplateCount < 0) {
                if (v != null) {
                    v.deleteGroupFailure(ResStringUtil.getString(R.string.deleting_groups_failed_please_try_again));
                }
            } else {
                LitePal.setTransactionSuccessful();
                if (v != null) {
                    v.deleteGroupSuccess(groudId);
                }
            }
        } finally {
            // Calling endTransaction in finally closes the transaction even when a delete throws.
            LitePal.endTransaction();
        }
    }
}
