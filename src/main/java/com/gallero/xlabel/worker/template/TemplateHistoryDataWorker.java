/*
 * Loads the saved templates of one local group from LitePal, newest id first. It always reports
 * success, even when the list is empty.
 */
package com.gallero.xlabel.worker.template;

import com.gallero.xlabel.bean.TemplateSaveBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class TemplateHistoryDataWorker extends TemplateHistoryDataV2P.Presenter {

    @Override
    public void getHistoryTemplate(long groupId) {
        List<TemplateSaveBean> list = new ArrayList<>();

        // For group 0, every row is loaded and then filtered in memory by localGroupId == 0. Any
        // other group is fetched with a where query instead.
        if (groupId == 0L) {
            List<TemplateSaveBean> data = LitePal.order("id desc").find(TemplateSaveBean.class);

            for (TemplateSaveBean history : data) {
                if (history.getLocalGroupId() == groupId) {
                    list.add(history);
                }
            }
        } else {
            list = LitePal.where("localGroupId=?", String.valueOf(groupId)).order("id desc").find(TemplateSaveBean.class);
        }

        if (v != null) {
            v.getHistoryTemplateDataSuccess(list);
        }
    }
}
