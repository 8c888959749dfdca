/*
 * Attribute editor for a time label (XlabelTimeView), held by the base class as relatedView.
 * initComponent wires every control so that a user change is written straight to relatedView, and
 * bindAttribute copies relatedView's current values back into the controls. Font choice goes
 * through FontManagementActivity using request code 1, and the result arrives in onActivityResult.
 * The view fields are filled by the view injector before initComponent uses them. relatedView,
 * xlabelData and fontDataManager come from AttributeModuleFragment.
 */
package com.gallero.xlabel.page.add;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.dialog.TimeDataDialog;
import com.gallero.xlabel.page.setting.FontManagementActivity;
import com.gallero.xlabel.widget.AdjustmentBtn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;
import com.gallero.xlabel.widget.TextSizeAdjustmentBtn;
import com.gallero.xlabel.widget.XlabelTimeView;

public class AttributeTimeModuleFragment extends AttributeModuleFragment<XlabelTimeView> {

    /**
     * Package-private so the injector in the same package can assign these fields. They are null
     * before injection and after reset.
     */
    SelectorBtn mSelectorBtnRotationAngle;
    Button mBtnLocationCenterHor;
    Button mBtnLocationCenterVer;
    TextView mTvFontType;
    LinearLayout mBtnFontTypeSelected;
    TextView mTvTextSize;
    TextSizeAdjustmentBtn mTextSizeAdjbtn;
    SwitchBtn mSwitchBtnBold;
    SwitchBtn mSwitchBtnItalic;
    SwitchBtn mSwitchBtnUnderline;
    SwitchBtn mSwitchBtnStrikethrough;
    SwitchBtn mSwitchBtnLockLocation;
    SwitchBtn mSwitchBtnTakePrint;
    TextView mTvDateFormat;
    LinearLayout mBtnDateFormat;
    TextView mTvTimeFormat;
    LinearLayout mBtnTimeFormat;
    TextView mTvTimeMigration;
    AdjustmentBtn mAdjbtnTimeMigration;
    SelectorBtn mSelectorBtnHAlignment;
    /**
     * Created once in initComponent and reused on every click. They stay null until then, so the
     * format buttons depend on initComponent having run.
     */
    private TimeDataDialog dateDialog = null;
    private TimeDataDialog timeDialog = null;
    @Override
    protected void initComponent() {
        super.initComponent();
        dateDialog = new TimeDataDialog(getContext(), TimeDataDialog.DIALOG_TYPE_DATE);
        dateDialog.setOnSelectedTimeDataListener(new TimeDataDialog.OnSelectedTimeDataListener() {
            @Override
            public void onSelected(String timeDataFormat) {
                // Each selection updates both the label's format and the displayed format text, so
                // the panel and the label stay in agreement.
                relatedView.setDateFormat(timeDataFormat);
                mTvDateFormat.setText(timeDataFormat);
            }
        });

        timeDialog = new TimeDataDialog(getContext(), TimeDataDialog.DIALOG_TYPE_TIME);
        timeDialog.setOnSelectedTimeDataListener(new TimeDataDialog.OnSelectedTimeDataListener() {
            @Override
            public void onSelected(String timeDataFormat) {
                relatedView.setTimeFormat(timeDataFormat);
                mTvTimeFormat.setText(timeDataFormat);
            }
        });

        // The offset is limited to -100 through 100. The adjustment button enforces these bounds,
        // not this listener.
        mAdjbtnTimeMigration.setMinValue(-100f);
        mAdjbtnTimeMigration.setMaxValue(100f);
        mAdjbtnTimeMigration.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                relatedView.setTimeMigration(value);
                // The sign picks the string. For example, 3 gives unit_backward_day with 3.0, and
                // -2 gives unit_in_advance_day with 2.0, because the value is negated so the count
                // shows as positive. NaN fails all three tests and leaves the text unchanged.
                if (value > 0) {
                    mTvTimeMigration.setText(getString(R.string.unit_backward_day, value));
                } else if (value == 0) {
                    mTvTimeMigration.setText(R.string.unit_null);
                } else if (value < 0) {
                    mTvTimeMigration.setText(getString(R.string.unit_in_advance_day, -value));
                }
            }
        });

        // The options come from xlabelData. Only the selected bean's value reaches the label.
        mSelectorBtnRotationAngle.setData(xlabelData.getRotationAngle(getContext()));
        mSelectorBtnRotationAngle.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                relatedView.setRotationAngle(bean.getValue());
            }
        });

        mSelectorBtnHAlignment.setData(xlabelData.getHAlignments(getContext()));
        mSelectorBtnHAlignment.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                relatedView.sethAlignment(bean.getValue());
            }
        });

        // The size button is given mTvTextSize to show its value, so this listener only has to
        // forward the new size to the label.
        mTextSizeAdjbtn.setShowView(mTvTextSize);
        mTextSizeAdjbtn.setAdjustListener(new TextSizeAdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                relatedView.setTextSize(value);
            }
        });

        mSwitchBtnBold.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isChecked) {
                relatedView.setBold(isChecked);
            }
        });

        mSwitchBtnUnderline.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isChecked) {
                relatedView.setUnderline(isChecked);
            }
        });

        mSwitchBtnStrikethrough.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isChecked) {
                relatedView.setStrikethrough(isChecked);
            }
        });

        mSwitchBtnItalic.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isChecked) {
                relatedView.setItalic(isChecked);
            }
        });

        mSwitchBtnLockLocation.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isChecked) {
                relatedView.setLockLocation(isChecked);
            }
        });

        mSwitchBtnTakePrint.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isChecked) {
                relatedView.setTakePrint(isChecked);
            }
        });

        mBtnLocationCenterHor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relatedView.setLocationCenterHorizontally();
            }
        });

        mBtnLocationCenterVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relatedView.setLocationCenterVertically();
            }
        });
        mBtnDateFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.show();
            }
        });
        mBtnTimeFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.show();
            }
        });
        // Hands the size control to the label as the last step, after its listener has been
        // attached.
        relatedView.setAttribute(mTextSizeAdjbtn);
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_attribute_time_module;
    }


    @Override
    public void bindAttribute() {
        mTextSizeAdjbtn.setValue(relatedView.getTextSize());
        mSwitchBtnBold.setSwitch(relatedView.isBold());
        mSwitchBtnUnderline.setSwitch(relatedView.isUnderline());
        mSwitchBtnStrikethrough.setSwitch(relatedView.isStrikethrough());
        mSwitchBtnItalic.setSwitch(relatedView.isItalic());
        mSwitchBtnLockLocation.setSwitch(relatedView.isLockLocation());
        mSwitchBtnTakePrint.setSwitch(relatedView.isTakePrint());
        mSelectorBtnRotationAngle.setValue(relatedView.getRotationAngle());
        mTvFontType.setText(fontDataManager.getFontName(getContext(), relatedView.getFontType()));
        mTvDateFormat.setText(relatedView.getDateFormat());
        mTvTimeFormat.setText(relatedView.getTimeFormat());
        mAdjbtnTimeMigration.setValue(relatedView.getTimeMigration());
        mSelectorBtnHAlignment.setValue(relatedView.gethAlignment());
        // Repeats the sign split of the offset listener, so the text is the same whether the value
        // was loaded here or adjusted by the user.
        float value = relatedView.getTimeMigration();
        if (value > 0) {
            mTvTimeMigration.setText(getString(R.string.unit_backward_day, value));
        } else if (value == 0) {
            mTvTimeMigration.setText(getString(R.string.unit_null));
        } else if (value < 0) {
            mTvTimeMigration.setText(getString(R.string.unit_in_advance_day, -value));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one sent in onClick. If the extra is missing, font type 1 is
        // used. The label and the font-name text are both updated.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int fontType = data.getIntExtra("data_font_type", 1);
            relatedView.setFontType(fontType);
            mTvFontType.setText(fontDataManager.getFontName(getContext(), fontType));
            LogUtil.e("t", "选择了字体"+fontType+"");
        }
    }

    /**
     * Reached through the injector's click listener on the font-type row. Views with any other id
     * do nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_font_type_selected) {
            // Starts the font picker for a result with request code 1, passing the extras from
            // createSelectFont. The choice comes back through onActivityResult.
            gotoActivityForResult(1, FontManagementActivity.class, FontManagementActivity.createSelectFont());
        }
    }

    @Override
    public void setContent(String str) {

    }
}
