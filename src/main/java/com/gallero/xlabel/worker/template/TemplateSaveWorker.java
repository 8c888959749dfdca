/*
 * Stores label templates in the LitePal database and reports each result to the view. save, update
 * and saveAs share one shape: the config becomes JSON under "info" with the element array under
 * "details", and that string goes into a TemplateSaveBean together with size, name and cover,
 * which is then inserted or updated. Success passes a row id to saveSuccess, while a false result
 * or any exception passes the same string resource to saveFailure. The isNameDuplicate methods
 * look up rows by exact name and return a conflicting id or -1.
 */
package com.gallero.xlabel.worker.template;

import com.library.base.util.LogUtil;
import com.library.base.util.json.JsonUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.bean.TemplateSaveBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 模板保存
 */
public class TemplateSaveWorker extends TemplateSaveV2P.Presenter {

    private final String TAG = getClass().getName();


    /**
     * Returns the id of the first row with this name, or -1 when there is none; only that first
     * row is looked at.
     */
    public long isNameDuplicate(String name) {
        List<TemplateSaveBean> list = LitePal
                .where("name=?", name)
                .find(TemplateSaveBean.class);
        if(list.size() > 0){
            return list.get(0).getId();
        }else {
            return -1;
        }
    }

    /**
     * Same as the one-argument form, except that a match on the template itself is not a conflict.
     * Example: if template 5 is named "A", (5, "A") gives -1 and (7, "A") gives 5. Only the first
     * matching row is compared with templateId.
     */
    public long isNameDuplicate(long templateId,String name) {
        List<TemplateSaveBean> list = LitePal
                .where("name=?", name)
                .find(TemplateSaveBean.class);
        if(list.size() > 0){
            if(list.get(0).getId() == templateId){
                return -1;
            }else{
                return list.get(0).getId();
            }
        }else {
            return -1;
        }
    }

    /**
     * 直接保存
     *
     * @param config  模板配置
     * @param cover   图片封面路径
     * @param details 模板元素详情
     */
    public void save(TemplateConfigBean config, String cover, JSONArray details) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("info", JsonUtil.toJson(config));
            jsonObject.put("details", details);

            TemplateSaveBean templateSaveBean = new TemplateSaveBean();
            templateSaveBean.setWidth(config.getWidth());
            templateSaveBean.setHeight(config.getHeight());
            templateSaveBean.setData(jsonObject.toString());
            templateSaveBean.setCover(cover);
            templateSaveBean.setName(config.getName());
            LogUtil.e(TAG, JsonUtil.toJson(templateSaveBean));
            // LitePal's save inserts a new row and fills in its id, which is the id reported to
            // the view.
            if (templateSaveBean.save()) {
                if (v != null) {
                    v.saveSuccess(templateSaveBean.getId());
                }
            } else {
                if (v != null) {
                    v.saveFailure(R.string.the_save_failed_please_try_again);
                }
            }
        } catch (Exception e) {
            // JSON and database exceptions land here and get the same failure message as a false
            // save.
            LogUtil.e(TAG, e.toString());
            if (v != null) {
                v.saveFailure(R.string.the_save_failed_please_try_again);
            }
        }
    }

    /**
     * 更新
     *
     * @param config  模板配置
     * @param cover   图片封面路径
     * @param details 模板元素详情
     */
    public void update(TemplateConfigBean config, String cover, JSONArray details) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("info", JsonUtil.toJson(config));
            jsonObject.put("details", details);

            TemplateSaveBean templateSaveBean = new TemplateSaveBean();
            templateSaveBean.setWidth(config.getWidth());
            templateSaveBean.setHeight(config.getHeight());
            templateSaveBean.setData(jsonObject.toString());
            templateSaveBean.setName(config.getName());
            templateSaveBean.setCover(cover);
            LogUtil.e(TAG, JsonUtil.toJson(templateSaveBean));

            // update(id) returns the number of rows changed, so only exactly one counts as
            // success; an id with no row gives 0 and fails. On success the view gets the existing
            // template id.
            if (templateSaveBean.update(config.getTemplateId()) == 1) {
                if (v != null) {
                    v.saveSuccess(config.getTemplateId());
                }
            } else {
                if (v != null) {
                    v.saveFailure(R.string.the_save_failed_please_try_again);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            if (v != null) {
                v.saveFailure(R.string.the_save_failed_please_try_again);
            }
        }
    }

    /**
     * 另存为
     *
     * @param config  模板配置
     * @param cover   图片封面路径
     * @param details 模板元素详情
     * @param name    模板名
     */
    public void saveAs(TemplateConfigBean config, String cover, JSONArray details, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The caller's config is renamed in place before serializing, so both the stored
            // "info" JSON and the caller's object carry the new name. The bean is then inserted as
            // a new row, and the source template's row is not written.
            config.setName(name);
            jsonObject.put("info", JsonUtil.toJson(config));
            jsonObject.put("details", details);

            TemplateSaveBean templateSaveBean = new TemplateSaveBean();
            templateSaveBean.setWidth(config.getWidth());
            templateSaveBean.setHeight(config.getHeight());

            templateSaveBean.setData(jsonObject.toString());
            templateSaveBean.setName(name);
            templateSaveBean.setCover(cover);

            if (templateSaveBean.save()) {
                if (v != null) {
                    v.saveSuccess(templateSaveBean.getId());
                }
            } else {
                if (v != null) {
                    v.saveFailure(R.string.the_save_failed_please_try_again);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            if (v != null) {
                v.saveFailure(R.string.the_save_failed_please_try_again);
            }
        }
    }

}
