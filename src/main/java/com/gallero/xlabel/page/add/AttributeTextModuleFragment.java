/*
 * Keeps a text element of the label template, the XlabelTextView held in relatedView, in step with
 * its attribute panel. initComponent fills the selector buttons with option lists from xlabelData
 * and attaches listeners that write each control change straight into relatedView. bindAttribute
 * works in the other direction: it reads each property from relatedView into the controls and
 * shows the transmutation or Excel column row that matches the input data type. onClick dispatches
 * copy, paste, content editing, font choice and Excel column choice by view id. The chosen font
 * comes back through onActivityResult under request code 1.
 */
package com.gallero.xlabel.page.add;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.LogUtil;
import com.library.base.util.ToastUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.ExcelKeyBean;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.dialog.ExcelColDialog;
import com.gallero.xlabel.dialog.LineSpaceSettingDialog;
import com.gallero.xlabel.event.EditContentEvent;
import com.gallero.xlabel.page.setting.FontManagementActivity;
import com.gallero.xlabel.util.ClipboardUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.AdjustmentBtn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;
import com.gallero.xlabel.widget.TextSizeAdjustmentBtn;
import com.gallero.xlabel.widget.XlabelTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 模板页面 文本模块属性配置
 */

public class AttributeTextModuleFragment extends AttributeModuleFragment<XlabelTextView> {

    /**
     * These fields are filled by AttributeTextModuleFragment$$ViewInjector.inject and nulled by
     * its reset. They are package-private because the injector assigns them directly.
     */
    SelectorBtn mSelectorBtnInputDataType;
    SelectorBtn mSelectorBtnRotationAngle;
    TextView mTvWordSpace;
    AdjustmentBtn mAdjbtnWordSpace;
    SelectorBtn mSelectorBtnLineSpace;
    SwitchBtn mSwitchBtnAutomaticHeight;
    LinearLayout mBtnEditCurrentContent;
    SwitchBtn mSwitchBtnLineWrap;
    TextView mTvTextSize;
    TextSizeAdjustmentBtn mTextSizeAdjbtn;
    SwitchBtn mSwitchBtnBold;
    SwitchBtn mSwitchBtnUnderline;
    SwitchBtn mSwitchBtnStrikethrough;
    SwitchBtn mSwitchBtnLockLocation;
    SwitchBtn mSwitchBtnTakePrint;
    SwitchBtn mSwitchBtnItalic;
    Button mBtnLocationCenterHor;
    Button mBtnLocationCenterVer;
    TextView mTvFontType;
    LinearLayout mBtnFontTypeSelected;
    TextView mTvCurrentContent;
    TextView mTvTransmutationValue;
    AdjustmentBtn mAdjbtnTransmutationValue;
    LinearLayout mLayoutTransmutationValue;
    TextView mTvExcelCol;
    LinearLayout mLayoutExcelCol;
    SelectorBtn mSelectorBtnHAlignment;

    /**
     * Every id the view injector binds must exist in this layout, or injection throws.
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_attribute_text_module;
    }

    /**
     * super.initComponent runs first. After that, this method only configures controls and
     * registers listeners. The listeners dereference relatedView when they fire, not now, so
     * relatedView only needs to be set by the time the user touches a control.
     */
    @Override
    protected void initComponent() {
        super.initComponent();
        mSelectorBtnInputDataType.setData(xlabelData.getInputDataType(getContext()));
        mSelectorBtnInputDataType.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                // Option 1 hides both extra rows, 2 shows the transmutation row and 3 shows the
                // Excel column row; any other value does nothing.
                switch (bean.getValue()) {
                    case 1:
                        mLayoutTransmutationValue.setVisibility(View.GONE);
                        mLayoutExcelCol.setVisibility(View.GONE);
                        relatedView.setInputDataType(bean.getValue());
                        break;
                    case 2:
                        // Type 2 is accepted only if the element has transmutation content, and
                        // initTransmutationContent runs before the type is stored. Otherwise the
                        // selector is put back to the element's current type and an error toast is
                        // shown, so the selector again agrees with the element.
                        if (relatedView.hasTransmutationContent()) {
                            relatedView.initTransmutationContent();
                            relatedView.setInputDataType(bean.getValue());
                            mLayoutTransmutationValue.setVisibility(View.VISIBLE);
                            mLayoutExcelCol.setVisibility(View.GONE);
                        } else {
                            //没有【变幻值内容】，不支持变幻内容
                            mSelectorBtnInputDataType.setValue(relatedView.getInputDataType());
                            XlabelToastUtil.show(R.string.TransmutationContentError);
                        }
                        break;
                    case 3:
                        // The type is set before the Excel key is reset, and the label shows the
                        // key read back after the reset, so it displays whatever resetExcelKey
                        // left.
                        relatedView.setInputDataType(bean.getValue());
                        mLayoutTransmutationValue.setVisibility(View.GONE);
                        mLayoutExcelCol.setVisibility(View.VISIBLE);
                        //重置excel数据的键
                        relatedView.resetExcelKey();
                        mTvExcelCol.setText(relatedView.getExcelKey());
                        break;
                }
            }
        });
        mSelectorBtnRotationAngle.setData(xlabelData.getRotationAngle(getContext()));
        mSelectorBtnRotationAngle.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                relatedView.setRotationAngle(bean.getValue());
            }
        });
        mAdjbtnTransmutationValue.setInterval(1f);
        mAdjbtnTransmutationValue.setMinValue(-100);
        mAdjbtnTransmutationValue.setMaxValue(100);
        mAdjbtnTransmutationValue.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                // The int cast truncates toward zero, so -2.0 gives -2. The label shows
                // getTransmutationValue read back from relatedView, so it displays the stored
                // value rather than the raw adjuster value.
                relatedView.setTransmutationValue((int) value);
                mTvTransmutationValue.setText(String.valueOf(relatedView.getTransmutationValue()));
            }
        });
        mSelectorBtnLineSpace.setData(xlabelData.getLineSpace(getContext()));
        mSelectorBtnLineSpace.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                // Options 1 to 4 set a fixed multiplier directly. Option 5 sets no value here; it
                // opens LineSpaceSettingDialog with relatedView instead. Values outside 1 to 5 are
                // ignored.
                switch (bean.getValue()) {
                    case 1://单倍行距
                        relatedView.setLinesSpace(1.0f);
                        break;
                    case 2://1.2倍行距
                        relatedView.setLinesSpace(1.2f);
                        break;
                    case 3://1.5倍行距
                        relatedView.setLinesSpace(1.5f);
                        break;
                    case 4://双倍行距
                        relatedView.setLinesSpace(2f);
                        break;
                    case 5://自定义行距
                        LineSpaceSettingDialog dialog = new LineSpaceSettingDialog(getContext(), relatedView);
                        dialog.show();
                        break;
                }
            }
        });
        mSelectorBtnHAlignment.setData(xlabelData.getHAlignments(getContext()));
        mSelectorBtnHAlignment.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                relatedView.sethAlignment(bean.getValue());
                LogUtil.e(TAG, "选择=" + bean.getValue());
            }
        });
        // Word space moves in 0.2 steps, and no bounds are set here. Each change goes to
        // relatedView and is formatted into mTvWordSpace through content_word_space, the same
        // string bindAttribute uses.
        mAdjbtnWordSpace.setInterval(0.2f);
        mAdjbtnWordSpace.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                relatedView.setWordSpace(value);
                mTvWordSpace.setText(getString(R.string.content_word_space, value));
            }
        });
        mSwitchBtnAutomaticHeight.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean on) {
                relatedView.setAutomaticHeightCalculation(on);
            }
        });
        mSwitchBtnLineWrap.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean on) {
                relatedView.setLineWrap(on);
            }
        });
        // mTvTextSize is handed to the text size adjuster, so the listener below only forwards the
        // size to relatedView and does not update the label.
        mTextSizeAdjbtn.setShowView(mTvTextSize);
        mTextSizeAdjbtn.setAdjustListener(new TextSizeAdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                relatedView.setTextSize(value);
            }
        });
        mSwitchBtnBold.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean on) {
                relatedView.setBold(on);
            }
        });
        mSwitchBtnUnderline.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean on) {
                relatedView.setUnderline(on);
            }
        });
        mSwitchBtnStrikethrough.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean on) {
                relatedView.setStrikethrough(on);
            }
        });
        mSwitchBtnItalic.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean on) {
                relatedView.setItalic(on);
            }
        });
        mSwitchBtnLockLocation.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean on) {
                relatedView.setLockLocation(on);
            }
        });
        mSwitchBtnTakePrint.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean on) {
                relatedView.setTakePrint(on);
            }
        });
        // The centring buttons use a plain OnClickListener rather than the debounced one, and they
        // act on relatedView without going through onClick.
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
        // Unlike the listeners, this call runs immediately, so it is guarded against a null
        // relatedView. When relatedView is set, it receives the text size adjuster through
        // setAttribute.
        if (relatedView != null) {
            relatedView.setAttribute(mTextSizeAdjbtn);
        }
    }

    @Override
    public void bindAttribute() {
        // Every line below dereferences relatedView, so relatedView must be non-null whenever
        // bindAttribute is called.
        mSelectorBtnInputDataType.setValue(relatedView.getInputDataType());
        mSwitchBtnAutomaticHeight.setSwitch(relatedView.isAutomaticHeightCalculation());
        mSwitchBtnLineWrap.setSwitch(relatedView.isLineWrap());
        mTextSizeAdjbtn.setValue(relatedView.getTextSize());
        mSwitchBtnBold.setSwitch(relatedView.isBold());
        mSwitchBtnUnderline.setSwitch(relatedView.isUnderline());
        mSwitchBtnStrikethrough.setSwitch(relatedView.isStrikethrough());
        mSwitchBtnItalic.setSwitch(relatedView.isItalic());
        mSwitchBtnLockLocation.setSwitch(relatedView.isLockLocation());
        mSwitchBtnTakePrint.setSwitch(relatedView.isTakePrint());
        mAdjbtnWordSpace.setValue(relatedView.getWordSpace());
        mTvWordSpace.setText(getString(R.string.content_word_space, relatedView.getWordSpace()));
        // XlabelTextView.getLinesSpace gives the option number 1 to 5 used in the listener.
        mSelectorBtnLineSpace.setValue(relatedView.getLinesSpace());
        mSelectorBtnRotationAngle.setValue(relatedView.getRotationAngle());
        // The font name comes from fontDataManager using the stored font type number, the same
        // lookup onActivityResult does after a new font is picked.
        mTvFontType.setText(fontDataManager.getFontName(getContext(), relatedView.getFontType()));
        mTvCurrentContent.setText(relatedView.getContent());
        mTvTransmutationValue.setText(String.valueOf(relatedView.getTransmutationValue()));
        mAdjbtnTransmutationValue.setValue(relatedView.getTransmutationValue());
        mSelectorBtnHAlignment.setValue(relatedView.gethAlignment());
        // Row visibility is set here directly, without calling initTransmutationContent or
        // resetExcelKey as the input type listener does. For a type outside 1 to 3, the rows keep
        // their previous visibility.
        switch (relatedView.getInputDataType()) {
            case 1:
                mLayoutTransmutationValue.setVisibility(View.GONE);
                mLayoutExcelCol.setVisibility(View.GONE);
                break;
            case 2:
                mLayoutTransmutationValue.setVisibility(View.VISIBLE);
                mLayoutExcelCol.setVisibility(View.GONE);
                break;
            case 3:
                mLayoutTransmutationValue.setVisibility(View.GONE);
                mLayoutExcelCol.setVisibility(View.VISIBLE);
                break;
        }
        mTvExcelCol.setText(relatedView.getExcelKey());
    }

    /**
     * mTvCurrentContent is null before inject and after reset. In that case the text is simply
     * dropped.
     */
    @Override
    public void setContent(String content) {
        if (mTvCurrentContent != null) {
            mTvCurrentContent.setText(content);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the gotoActivityForResult call made for the font button. If
        // data_font_type is absent, font type 1 is used. Cancelled results and other request codes
        // leave the font unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int fontType = data.getIntExtra("data_font_type", 1);
            relatedView.setFontType(fontType);
            mTvFontType.setText(fontDataManager.getFontName(getContext(), fontType));
        }
    }

    /**
     * Handles the five clicks wired by the view injector and tells them apart by view id. The
     * centring buttons have their own listeners and do not come through here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_copy_data_content:
                // Copies the text shown in mTvCurrentContent rather than reading it from
                // relatedView, and echoes it in a toast through formatting_replicated.
                String content = mTvCurrentContent.getText().toString();
                ClipboardUtil.copy(getActivity(), content);
                ToastUtil.show(getActivity().getString(R.string.formatting_replicated, content));
                break;
            case R.id.btn_paste_data_content:
                // Clipboard text is trimmed before it replaces the element's content.
                // mTvCurrentContent is not updated in this branch.
                String newContent = ClipboardUtil.getClipboardData(getActivity()).trim();

                relatedView.setContent(newContent);
                break;
            case R.id.btn_edit_current_content:
                //编辑内容
                if (relatedView != null) {
                    // Editing does not happen in this panel. The element is wrapped in an
                    // EditContentEvent and posted on the default EventBus.
                    EventBus.getDefault().post(new EditContentEvent(relatedView));
                }
                break;
            case R.id.btn_font_type_selected:
                gotoActivityForResult(1, FontManagementActivity.class, FontManagementActivity.createSelectFont());
                break;
            case R.id.layout_excel_col:
                // Without Excel key data on the template page, the method shows a toast asking the
                // user to bind an Excel file and returns before the dialog is built.
                if (templatePage.getExcelKeyData() == null){
                    XlabelToastUtil.show(R.string.PleaseBindTheExcelFile);
                    return;
                }
                ExcelColDialog dialog = new ExcelColDialog(getContext(), templatePage.getExcelKeyData());
                dialog.setOnExcelColListener(onExcelColListener);
                dialog.show();
                break;
        }
    }

    /**
     * A chosen column's name becomes both the element's Excel key and the text of mTvExcelCol, so
     * the label and the stored key match.
     */
    private ExcelColDialog.OnExcelColListener onExcelColListener = new ExcelColDialog.OnExcelColListener() {
        @Override
        public void onChoose(ExcelKeyBean excelKeyBean) {
            mTvExcelCol.setText(excelKeyBean.getName());
            relatedView.setExcelKey(excelKeyBean.getName());
        }
    };

}
