/*
 * Lets the user edit a label template's name, size, gap, print direction, paper type, black-label
 * gap and offset, and cut-paper switch, then hands the edited settings back to the calling screen.
 * receiveDataFromPreActivity stores the incoming config, or a default one, in templateConfig.
 * initComponent copies its values into the views and shows or hides sections by stored print mode
 * and selected paper type. onTemplateSaveClick reads the views back, validates them and writes
 * them into that same object.
 */
package com.gallero.xlabel.page.add;

import android.content.Intent;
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
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.config.XlabelData;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.AdjustmentV2Btn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;

public class TemplateConfigEditActivity extends XlabelActivity {
    ConstraintLayout mBarLayout;
    TextView mTvLabelName;
    EditText mEtLabelName;
    TextView mTvLabelWidth;
    EditText mEtLabelWidth;
    TextView mTvLabelHeight;
    EditText mEtLabelHeight;
    TextView mTvLabelGap;
    TextView mEtLabelContentGap;
    AdjustmentV2Btn mAdjbtnLabelGap;
    TextView mTvLabelPrintDirection;
    SelectorBtn mSelectorBtnPrintDirection;
    TextView mTvLabelPaperType;
    SelectorBtn mSelectorBtnPaperType;
    TextView mEtBlackLabelContentGap;
    AdjustmentV2Btn mAdjbtnBlackLabelGap;
    TextView mEtBlackLabelContentOffset;
    AdjustmentV2Btn mAdjbtnBlackLabelOffset;
    ConstraintLayout mClBlackLabel;
    ConstraintLayout mClGap;
    LinearLayout mLlLabelPaperType;
    SwitchBtn mSwitchBtnCutPaper;
    ConstraintLayout mClCutPaper;

    private XlabelData xlabelData = null;
    /**
     * Never null once receiveDataFromPreActivity has run. initComponent and onTemplateSaveClick
     * both dereference it without a check, so that method must run first. A successful save
     * mutates this object in place before sending it back.
     */
    private TemplateConfigBean templateConfig = null;

    @Override
    protected void receiveDataFromPreActivity(Bundle data) {
        // A missing entry yields null and falls back to a fresh default bean, so the form still
        // starts with values.
        templateConfig = (TemplateConfigBean) data.getSerializable("data_template_config");
        if (templateConfig == null) {
            templateConfig = new TemplateConfigBean("label", 56, 40, 0.0f, 0, 1);
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Set first so that leaving the screen any way other than a successful save reports
        // cancellation; only onTemplateSaveClick replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);

        xlabelData = new XlabelData();

        //打印方向
        mSelectorBtnPrintDirection.setData(xlabelData.getPrintDirection(this));
        //纸张类型
        mSelectorBtnPaperType.setData(xlabelData.getPaperType(this));

        //标签名称
        mEtLabelName.setText(templateConfig.getName());
        //标签宽度
        mEtLabelWidth.setText(String.valueOf(templateConfig.getWidth()));
        //标签高度
        mEtLabelHeight.setText(String.valueOf(templateConfig.getHeight()));
        //标签间隙
        mAdjbtnLabelGap.setContentView(mEtLabelContentGap);
        mAdjbtnLabelGap.setValue(templateConfig.getGap());
        //打印方向
        mSelectorBtnPrintDirection.setValue(templateConfig.getPrintDirection());
        //纸张类型
        mSelectorBtnPaperType.setValue(templateConfig.getPaperType());
        //黑标间隙
        mAdjbtnBlackLabelGap.setContentView(mEtBlackLabelContentGap);
        mAdjbtnBlackLabelGap.setValue(templateConfig.getBlackLabelGap());
        // The range 0 to 25.4 matches the bound onTemplateSaveClick checks for the black-label gap
        // when the paper type is 3.
        mAdjbtnBlackLabelGap.setMinValue(0);
        mAdjbtnBlackLabelGap.setMaxValue(25.4f);
        //黑标偏移
        mAdjbtnBlackLabelOffset.setContentView(mEtBlackLabelContentOffset);
        mAdjbtnBlackLabelOffset.setValue(templateConfig.getBlackLabelOffset());
        //控制间隙设置
        if (Hawk.get("device_print_mode", 2) == 1) {
            // Stored print mode 1 shows the cut-paper option, hides the paper-type row and calls
            // paperTypeRefreshUI(2), which hides both the gap and black-label sections. When
            // nothing is stored, the read returns 2 and the else branch runs. The paper type keeps
            // its loaded value and is still saved.
            mClCutPaper.setVisibility(View.VISIBLE);
            mLlLabelPaperType.setVisibility(View.GONE);
            paperTypeRefreshUI(2);
        } else {
            mClCutPaper.setVisibility(View.GONE);
            mLlLabelPaperType.setVisibility(View.VISIBLE);
            // Other modes show the paper-type row, apply the current selection once, then re-apply
            // it on each change; the listener is registered only in this branch.
            paperTypeRefreshUI(mSelectorBtnPaperType.getValue());
            mSelectorBtnPaperType.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
                @Override
                public void onSelected(SelectorBtn.Bean item) {
                    paperTypeRefreshUI(item.getValue());
                }
            });
        }
        //切刀
        mSwitchBtnCutPaper.setSwitch(templateConfig.isCutPaper());
    }

    /**
     * 纸张类型对应的页面展示UI
     */
    private void paperTypeRefreshUI(int paperType) {
        // Types 1 and 4 show only the gap section, 3 shows only the black-label section, and 2 or
        // any other value hides both. For example, selecting type 3 hides mClGap and shows
        // mClBlackLabel.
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
     * Reads every control first, then validates. Only if all checks pass does it write the values
     * into templateConfig and return it with RESULT_OK. The first failing check shows its message
     * and returns, leaving templateConfig and the cancelled result unchanged.
     */
    public void onTemplateSaveClick(View view) {
        //标签名称
        String name = mEtLabelName.getText().toString().trim();
        //标签宽度
        int width = StringUtil.toInt(mEtLabelWidth.getText().toString().trim());
        //标签高度
        int height = StringUtil.toInt(mEtLabelHeight.getText().toString().trim());
        //标签间隙
        float gap = mAdjbtnLabelGap.getValue();
        //打印方向
        int printDirection = mSelectorBtnPrintDirection.getValue();
        //纸张类型
        int paperType = mSelectorBtnPaperType.getValue();
        //黑标间隙
        float blackLabelGap = mAdjbtnBlackLabelGap.getValue();
        //黑标偏移
        float blackLabelOffset = mAdjbtnBlackLabelOffset.getValue();
        boolean isCutPaper = mSwitchBtnCutPaper.isSwitch();

        //判断各值是否合法
        if (StringUtil.isEmpty(name)) {
            XlabelToastUtil.show(R.string.please_enter_a_label_name);

            return;
        }

        // Width must be 1 to 108 and height 1 to 200, both inclusive; a width of 110 is rejected
        // here whatever the height.
        if (!(width > 0 && width <= 108)) {
            XlabelToastUtil.show(R.string.please_enter_the_correct_width);

            return;
        }

        if (!(height > 0 && height <= 200)) {
            XlabelToastUtil.show(R.string.Please_enter_the_correct_height);

            return;
        }

        // Black-label limits apply only to paper type 3, the type that shows that section. The
        // offset may not exceed the height just entered, so with height 40 an offset of 45 is
        // rejected while 40 passes.
        if (paperType == 3) {
            if (blackLabelGap < 0 || blackLabelGap > 25.4f) {
                XlabelToastUtil.show(R.string.black_label_parameter_error);

                return;
            }

            if (blackLabelOffset < 0 || blackLabelOffset > height) {
                XlabelToastUtil.show(R.string.black_label_parameter_error);

                return;
            }
        }


        //保存数据
        templateConfig.setName(name); //标签名称
        templateConfig.setWidth(width); //标签宽度
        templateConfig.setHeight(height); //标签高度
        templateConfig.setGap(gap); //标签间隙
        templateConfig.setPrintDirection(printDirection); //打印方向
        templateConfig.setPaperType(paperType); //纸张类型
        templateConfig.setBlackLabelGap(blackLabelGap); //黑标间隙
        templateConfig.setBlackLabelOffset(blackLabelOffset); //黑标偏移
        templateConfig.setCutPaper(isCutPaper);

        //返回模板配置参数到上个页面
        Intent intent = new Intent();
        // Uses the same key that receiveDataFromPreActivity reads.
        intent.putExtra("data_template_config", templateConfig);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected int layoutId() {
        // This layout must contain every id the injector binds; a missing or mistyped one makes
        // injection fail.
        return R.layout.activity_template_config_edit;
    }
}
