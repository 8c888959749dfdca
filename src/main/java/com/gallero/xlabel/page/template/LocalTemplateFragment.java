/*
 * Lists built-in label templates grouped by classification. initComponent fills the classification
 * list from XlabelData in a variant chosen by app language. Selecting a classification asks
 * TemplateLocalDataWorker for that classification's templates by its resource string. Success
 * replaces the template list. Clicking a template copies its size and print settings into a
 * TemplateConfigBean and opens the editor with the template's data. refreshUI and the failure
 * callback do nothing.
 */
package com.gallero.xlabel.page.template;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.base.util.DisplayUtil;
import com.library.base.util.recyclerview.LinearItemDecoration;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.gallero.xlabel.R;
import com.gallero.xlabel.adapter.LabelClassifyAdapter;
import com.gallero.xlabel.adapter.LocalTemplateAdapter;
import com.gallero.xlabel.bean.LabelClassifyBean;
import com.gallero.xlabel.bean.LocalTemplateBean;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.config.XlabelData;
import com.gallero.xlabel.config.XlabelFragment;
import com.gallero.xlabel.page.add.TemplateEditActivity;
import com.gallero.xlabel.util.LanguageUtil;
import com.gallero.xlabel.worker.template.TemplateLocalDataV2P;
import com.gallero.xlabel.worker.template.TemplateLocalDataWorker;

import java.util.List;

public class LocalTemplateFragment extends XlabelFragment implements TemplateLocalDataV2P.XView {

    RecyclerView mRecClassify;
    RecyclerView mRecLabel;

    /**
     * Source of the classification lists for each language.
     */
    private XlabelData xlabelData = null;
    private LabelClassifyAdapter labelClassifyAdapter = null;
    private LocalTemplateAdapter localTemplateAdapter = null;
    private TemplateLocalDataWorker templateLocalDataWorker = null;

    /**
     * Set by the host before use; picks between gotoActivity and gotoActivityNotClose on a click.
     */
    private boolean isFinishActivity = false;

    public void setAttribute(boolean isFinishActivity) {
        this.isFinishActivity = isFinishActivity;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_local_template;
    }

    @Override
    protected void initData() {
        super.initData();
        xlabelData = new XlabelData();
        addPresenter(templateLocalDataWorker = new TemplateLocalDataWorker());
        labelClassifyAdapter = new LabelClassifyAdapter(getContext());
        localTemplateAdapter = new LocalTemplateAdapter(getContext());
    }

    @Override
    protected void initComponent() {
        mRecClassify.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecClassify.setAdapter(labelClassifyAdapter);
        labelClassifyAdapter.setOnLabelClassifyChangedListener(new LabelClassifyAdapter.OnLabelClassifyChangedListener() {
            @Override
            public void onChanged(LabelClassifyBean labelClassifyBean) {
                // The classification's resource string is the key the worker uses to find its
                // templates.
                templateLocalDataWorker.getLocalTemplate(getContext(), labelClassifyBean.getResString());
            }
        });

        mRecLabel.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecLabel.setAdapter(localTemplateAdapter);
        mRecLabel.addItemDecoration(new LinearItemDecoration(0, DisplayUtil.dp2px(10)));
        localTemplateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LocalTemplateBean localTemplateBean = localTemplateAdapter.getItem(position);
                // Unlike saved templates, no template id is set, because the config is built only
                // from the template's name, size, gap, print direction and paper type.
                TemplateConfigBean templateConfigBean = new TemplateConfigBean(localTemplateBean.getName(), localTemplateBean.getWidth(), localTemplateBean.getHeight(),
                        localTemplateBean.getGap(), localTemplateBean.getPrintDirection(), localTemplateBean.getPaperType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_template_config", templateConfigBean);
                bundle.putString("data_template_content", localTemplateBean.getData());
                if (isFinishActivity) {
                    gotoActivity(TemplateEditActivity.class, bundle);
                } else {
                    gotoActivityNotClose(TemplateEditActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        // 2 = English, 4 = Korean, anything else uses the default classifications
        int appLanguage = LanguageUtil.getCurrentLanguage();
        List<LabelClassifyBean> dataList = null;
        if (appLanguage == 2) {
            dataList = xlabelData.getLabelClassifysEng(getContext());
        } else if (appLanguage == 4) {
            dataList = xlabelData.getLabelClassifysKorean(getContext());
        } else {
            dataList = xlabelData.getLabelClassifys(getContext());
        }
        // The classifications are added once here; refreshUI does not reload them.
        labelClassifyAdapter.addAll(dataList);
    }

    @Override
    protected void refreshUI() {
    }

    @Override
    public void getLocalTemplateDataSuccess(List<LocalTemplateBean> dataList) {
        // Clearing before adding makes each result replace the previous classification's
        // templates.
        localTemplateAdapter.clear();
        localTemplateAdapter.addAll(dataList);
    }

    /**
     * Failures are ignored, so the templates from the earlier classification stay shown.
     */
    @Override
    public void getLocalTemplateDataFailure(String errMsg) {
    }
}
