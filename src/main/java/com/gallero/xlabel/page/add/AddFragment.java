/*
 * Collects a new label template's name, size, gap, print direction, paper type, black-mark
 * settings and cut option, then opens the template editor with them. initComponent gives the
 * selectors and adjusters their defaults and ties each adjuster to the text view that shows its
 * value. refreshUI proposes a name not yet stored in the LitePal template table and shows or hides
 * option panels from the print mode kept in Hawk and from the paper type. onCreateTemplateClick
 * reads every widget, checks ranges and passes a TemplateConfigBean to TemplateEditActivity. These
 * methods use the view fields that AddFragment$$ViewInjector assigns, so that binding must be done
 * first.
 */
package com.gallero.xlabel.page.add;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.StringUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.bean.TemplateSaveBean;
import com.gallero.xlabel.config.XlabelData;
import com.gallero.xlabel.config.XlabelFragment;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.AdjustmentV2Btn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;

import org.litepal.LitePal;

import java.util.List;

public class AddFragment extends XlabelFragment {

    /**
     * Package-private, not private, because the view injector in this package assigns these fields
     * directly.
     */
    EditText mEtLabelName;
    EditText mEtLabelWidth;
    EditText mEtLabelHeight;
    TextView mEtLabelContentGap;
    AdjustmentV2Btn mAdjbtnLabelGap;
    SelectorBtn mSelectorBtnPrintDirection;
    SelectorBtn mSelectorBtnPaperType;
    EditText mEtBlackLabelContentGap;
    AdjustmentV2Btn mAdjbtnBlackLabelGap;
    EditText mEtBlackLabelContentOffset;
    AdjustmentV2Btn mAdjbtnBlackLabelOffset;
    ConstraintLayout mClBlackLabel;
    ConstraintLayout mClGap;
    LinearLayout mLlLabelPaperType;
    SwitchBtn mSwitchBtnCutPaper;
    ConstraintLayout mClCutPaper;

    /**
     * Source of the selector option lists; created and used only in initComponent.
     */
    private XlabelData xlabelData = null;

    @Override
    protected int layoutId() {
        return R.layout.fragment_add;
    }


    /**
     * 初始化控件
     */
    @Override
    protected void initComponent() {
        xlabelData = new XlabelData();

        mSelectorBtnPrintDirection.setData(xlabelData.getPrintDirection(getContext()));
        mSelectorBtnPrintDirection.setValue(0);//纵向

        mSelectorBtnPaperType.setData(xlabelData.getPaperType(getContext()));
        // Paper type starts at 1, which paperTypeRefreshUI maps to showing only the gap panel.
        mSelectorBtnPaperType.setValue(1);//间隙纸

        mAdjbtnLabelGap.setContentView(mEtLabelContentGap);
        // Default gap 2.0; no min or max is set on this adjuster, and onCreateTemplateClick sends
        // whatever value it holds.
        mAdjbtnLabelGap.setValue(2.0f);

        mAdjbtnBlackLabelGap.setContentView(mEtBlackLabelContentGap);
        // 25.4f / 10 gives a default black-mark gap of 2.54, inside the 0 to 25.4 range set just
        // below and checked again when a template is created.
        mAdjbtnBlackLabelGap.setValue(25.4f / 10);

        mAdjbtnBlackLabelGap.setMinValue(0.0f);
        mAdjbtnBlackLabelGap.setMaxValue(25.4f);

        mAdjbtnBlackLabelOffset.setContentView(mEtBlackLabelContentOffset);
        mAdjbtnBlackLabelOffset.setValue(0.0f);

        // The cut switch is read on create even when its row is hidden, so outside cut mode it
        // sends the value it was left at, false by default.
        mSwitchBtnCutPaper.setSwitch(false);
    }


    @Override
    protected void refreshUI() {
        //生成默认的标签模板名称
        String defaultLabelName = null;
        // defaultLabelName is null just above, so this branch always runs: it queries NewLabel_1,
        // NewLabel_2 and so on in order and takes the first name with no saved TemplateSaveBean,
        // so with _1 and _2 stored it picks _3.
        if (StringUtil.isEmpty(defaultLabelName)) {
            for (int i = 1; i <= 1000; i++) {
                final String lableName = getString(R.string.NewLabel) + "_" + i;
                List<TemplateSaveBean> templateSaveBeanList = LitePal.where("name=?", lableName).find(TemplateSaveBean.class);
                if (templateSaveBeanList.size() == 0) {
                    defaultLabelName = lableName;
                    break;
                }
            }
            // Only if all 1000 numbered names are taken is the bare resource string used, and that
            // name is not checked against stored templates.
            if (StringUtil.isEmpty(defaultLabelName)) {
                defaultLabelName = getString(R.string.NewLabel);
            }
        }

        // Width and height are cleared on each refresh, while direction, paper type and adjuster
        // values keep their last settings.
        mEtLabelWidth.setText("");
        mEtLabelHeight.setText("");
        mEtLabelName.setText(defaultLabelName);

        //打印模式（1：切刀），默认2
        int print_mode = Hawk.get("device_print_mode", Integer.valueOf(2)).intValue();
        // Mode 1 shows the cut switch, hides the paper-type row and passes 2 so both option panels
        // are hidden; any other mode, including the default 2 when nothing is stored, shows the
        // paper-type row.
        if (print_mode == 1) {
            mClCutPaper.setVisibility(View.VISIBLE);
            mLlLabelPaperType.setVisibility(View.GONE);
            paperTypeRefreshUI(2);
        } else {
            mClCutPaper.setVisibility(View.GONE);
            mLlLabelPaperType.setVisibility(View.VISIBLE);
            paperTypeRefreshUI(mSelectorBtnPaperType.getValue());
            // The listener is attached only in this branch, so in cut mode the panels stay hidden,
            // though the selector's current value is still sent on create.
            mSelectorBtnPaperType.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
                @Override
                public void onSelected(SelectorBtn.Bean bean) {
                    paperTypeRefreshUI(bean.getValue());
                }
            });
        }
    }

    /**
     * Types 1 and 4 show the gap panel, 3 shows the black-mark panel, and 2 or any other value
     * hides both; the two panels are never visible together.
     */
    private void paperTypeRefreshUI(int paperType) {
        if (paperType == 1) {
            mClBlackLabel.setVisibility(View.GONE);
            mClGap.setVisibility(View.VISIBLE);
        } else if (paperType == 2) {
            mClBlackLabel.setVisibility(View.GONE);
            mClGap.setVisibility(View.GONE);
        } else if (paperType == 3) {
            mClBlackLabel.setVisibility(View.VISIBLE);
            mClGap.setVisibility(View.GONE);
        } else if (paperType == 4) {
            mClBlackLabel.setVisibility(View.GONE);
            mClGap.setVisibility(View.VISIBLE);
        } else {
            mClBlackLabel.setVisibility(View.GONE);
            mClGap.setVisibility(View.GONE);
        }
    }


    /**
     * Each check shows a toast and returns without navigating on the first failure, in this order:
     * empty width, empty height, width outside 1 to 108, height outside 1 to 200, then black-mark
     * values for paper type 3.
     */
    public void onCreateTemplateClick(View view) {
        //标签模板名称
        String lableName = mEtLabelName.getText().toString().trim();
        //标签宽度(单位mm)
        if (StringUtil.isEmpty(mEtLabelWidth.getText().toString().trim())) {
            XlabelToastUtil.show(R.string.LabelWidthHeightNotNull);
            return;
        }
        //标签高度(单位mm)
        if (StringUtil.isEmpty(mEtLabelHeight.getText().toString().trim())) {
            XlabelToastUtil.show(R.string.LabelWidthHeightNotNull);
            return;
        }
        // Parsed only after the empty checks; the range checks below reject any result of 0 or
        // less.
        int labelWidth = StringUtil.toInt(mEtLabelWidth.getText().toString().trim());
        int labelHeight = StringUtil.toInt(mEtLabelHeight.getText().toString().trim());
        //间隙
        float gap = mAdjbtnLabelGap.getValue();
        //打印方向(1:横向，0:纵向)
        int layout = mSelectorBtnPrintDirection.getValue();
        //纸张种类(0,连续纸;1,间隙纸;2,切刀纸;3,黑标纸)
        int paperType = mSelectorBtnPaperType.getValue();
        //黑标间隙
        float blackGap = mAdjbtnBlackLabelGap.getValue();
        //黑标偏移
        float blackOffset = mAdjbtnBlackLabelOffset.getValue();

        //是否切刀
        boolean isCut = mSwitchBtnCutPaper.isSwitch();

        // An empty name, for example one the user cleared, gets the same first-unused NewLabel_n
        // lookup as refreshUI; a typed name is not checked against stored templates.
        if (StringUtil.isEmpty(lableName)) {
            for (int i = 1; i <= 1000; i++) {
                final String defaultLableName = getString(R.string.NewLabel) + "_" + i;
                List<TemplateSaveBean> templateSaveBeanList = LitePal.where("name=?", defaultLableName).find(TemplateSaveBean.class);
                if (templateSaveBeanList.size() == 0) {
                    lableName = defaultLableName;
                    break;
                }
            }
            if (StringUtil.isEmpty(lableName)) {
                lableName = getString(R.string.NewLabel);
            }
        }
        // Width 108 passes; 0 and 109 are rejected.
        if (labelWidth <= 0 || labelWidth > 108) {
            XlabelToastUtil.show(R.string.please_enter_the_correct_width);
            return;
        }
        if (labelHeight <= 0 || labelHeight > 200) {
            XlabelToastUtil.show(R.string.Please_enter_the_correct_height);
            return;
        }
        // These limits apply only to type 3; for other types the black-mark values are still
        // passed on unchecked.
        if (paperType == 3) {//黑标纸
            if (blackGap < 0 || blackGap > 25.4f) {
                XlabelToastUtil.show(R.string.black_label_parameter_error);
                return;
            }
            // The offset may not exceed the label height: with height 30, an offset of 30 passes
            // and 30.5 is rejected.
            if (blackOffset < 0 || blackOffset > labelHeight) {
                XlabelToastUtil.show(R.string.black_label_parameter_error);
                return;
            }
        }
        // Arguments are positional, so their order must match the TemplateConfigBean constructor.
        TemplateConfigBean templateConfigBean = new TemplateConfigBean(lableName, labelWidth, labelHeight, gap, layout, paperType, blackGap, blackOffset, isCut);
        //跳转到，标签编辑界面
        Bundle bundle = new Bundle();
        // The edit screen must read the bean under this same key, and putSerializable requires
        // TemplateConfigBean to stay Serializable.
        bundle.putSerializable("data_template_config", templateConfigBean);
        gotoActivityNotClose(TemplateEditActivity.class, bundle);
    }

}
