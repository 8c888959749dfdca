package com.gallero.xlabel.worker.template;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.bean.TemplateConfigBean;

import org.json.JSONArray;

/**
 * 模板保存
 */
public interface TemplateSaveV2P {
    /**
     * Callbacks a save presenter reports to. saveFailure takes a string resource id.
     */
    interface XView {

        /**
         * 保存成功
         */
        void saveSuccess(long id);

        /**
         * 保存失败
         * @param info  失败信息
         */
        void saveFailure(int info);

    }

    /**
     * Saves, updates or saves as a copy a template's config, cover path and element details.
     */
    public abstract class Presenter extends FramePresenter<XView> {

        /**
         * 直接保存
         *
         * @param config  模板配置
         * @param cover   图片封面路径
         * @param details 模板元素详情
         */
        public abstract void save(TemplateConfigBean config, String cover, JSONArray details);


        /**
         * 更新
         *
         * @param config  模板配置
         * @param cover   图片封面路径
         * @param details 模板元素详情
         */
        public abstract void update(TemplateConfigBean config, String cover, JSONArray details);

        /**
         * 另存为
         *
         * @param config  模板配置
         * @param cover   图片封面路径
         * @param details 模板元素详情
         * @param name    模板名
         */
        public abstract void saveAs(TemplateConfigBean config, String cover, JSONArray details, String name);

    }
}
