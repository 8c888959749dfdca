/*
 * Attribute panel that edits one QR code element: relatedView is the element, xlabelData supplies
 * each selector's option list, and templatePage supplies the Excel column keys. initComponent
 * wires every widget once, and each listener writes the user's choice straight into relatedView
 * when it fires. bindAttribute goes the other way and copies relatedView's current state into the
 * widgets. The input data type decides which sub-layout is visible: 1 hides both, 2 shows the
 * transmutation adjuster, 3 shows the Excel column row. The same switch appears in the selector
 * listener and in bindAttribute. onClick handles the four views that the injector routes to it.
 */
package com.gallero.xlabel.page.add;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.ToastUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.ExcelKeyBean;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.dialog.ExcelColDialog;
import com.gallero.xlabel.event.EditContentEvent;
import com.gallero.xlabel.util.ClipboardUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.AdjustmentBtn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;
import com.gallero.xlabel.widget.XlabelQrCodeView;

import org.greenrobot.eventbus.EventBus;

public class AttributeQRCodeModuleFragment extends AttributeModuleFragment<XlabelQrCodeView> {

    SelectorBtn mSelectorBtnInputDataType;
    LinearLayout mBtnEditCurrentContent;
    SelectorBtn mSelectorBtnRotationAngle;
    Button mBtnLocationCenterHor;
    Button mBtnLocationCenterVer;
    SelectorBtn mSelectorBtnWhiteMargin;
    SelectorBtn mSelectorBtnErrorCorrectionLevel;
    SwitchBtn mSwitchBtnLockLocation;
    SwitchBtn mSwitchBtnTakePrint;
    TextView mTvCurrentContent;
    TextView mTvTransmutationValue;
    AdjustmentBtn mAdjbtnTransmutationValue;
    LinearLayout mLayoutTransmutationValue;
    TextView mTvExcelCol;
    LinearLayout mLayoutExcelCol;
    SelectorBtn mSelectorBtnCodeType;

    /** 初始化组件 */
    @Override
    protected void initComponent() {
        // The parent's setup runs first. The listeners below read relatedView only when they fire,
        // so relatedView must be set before the user touches a widget.
        super.initComponent();
        mSelectorBtnInputDataType.setData(xlabelData.getInputDataType(getContext()));
        mSelectorBtnInputDataType.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                // The type is written before the switch, except choice 2, which the branch below
                // writes only when it is accepted.
                if (bean.getValue() != 2) {
                    relatedView.setInputDataType(bean.getValue());
                }
                // Values outside 1 to 3 leave both sub-layouts as they were.
                switch (bean.getValue()) {
                    case 1:
                        mLayoutTransmutationValue.setVisibility(View.GONE);
                        mLayoutExcelCol.setVisibility(View.GONE);
                        break;
                    //递变数据
                    case 2:
                        if (relatedView.hasTransmutationContent()) { //有表达式引用
                            // Runs only when relatedView reports transmutation content, so
                            // switching to type 2 prepares that content before the type is stored.
                            relatedView.initTransmutationContent();
                            // Written after initTransmutationContent so the type stays 2
                            // whatever that call resets.
                            relatedView.setInputDataType(bean.getValue());
                            mLayoutTransmutationValue.setVisibility(View.VISIBLE);
                            mLayoutExcelCol.setVisibility(View.GONE);
                        } else {
                            // Rolls the selector back to the type relatedView still holds.
                            mSelectorBtnInputDataType.setValue(relatedView.getInputDataType()); //重置
                            // The toast follows the rollback, so the user sees the selector back
                            // on the old type together with the reason.
                            XlabelToastUtil.show(R.string.TransmutationContentError);
                        }
                        break;
                    //Excel数据
                    case 3:
                        mLayoutTransmutationValue.setVisibility(View.GONE);
                        mLayoutExcelCol.setVisibility(View.VISIBLE);
                        // The Excel key is reset before it is read, so the label shows the value
                        // after the reset, not the previous column.
                        relatedView.resetExcelKey();
                        mTvExcelCol.setText(relatedView.getExcelKey());
                        break;
                    default:
                        break;
                }
            }
        });

        //增减幅
        mAdjbtnTransmutationValue.setInterval(1);
        // The adjuster steps by 1 between -100 and 100, giving 201 possible offsets.
        mAdjbtnTransmutationValue.setMinValue(-100);
        mAdjbtnTransmutationValue.setMaxValue(100);
        mAdjbtnTransmutationValue.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                // The int cast truncates toward zero, for example 3.7 becomes 3 and -2.5 becomes
                // -2. The label then shows the value relatedView actually stored, not the raw
                // float.
                relatedView.setTransmutationValue((int) value);
                mTvTransmutationValue.setText(String.valueOf(relatedView.getTransmutationValue()));
            }
        });

        // Rotation, white margin, error correction level and code type below all follow one
        // pattern: options from xlabelData, with the chosen bean's value written to relatedView at
        // once.
        mSelectorBtnRotationAngle.setData(xlabelData.getRotationAngle(getContext()));
        mSelectorBtnRotationAngle.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                relatedView.setRotationAngle(bean.getValue());
            }
        });

        mSelectorBtnWhiteMargin.setData(xlabelData.getWhiteMargin(getContext()));
        mSelectorBtnWhiteMargin.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                relatedView.setWhiteMargin(bean.getValue());
            }
        });

        mSelectorBtnErrorCorrectionLevel.setData(xlabelData.getErroCorrectionLevel(getContext()));
        mSelectorBtnErrorCorrectionLevel.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                relatedView.setErrorCorrectionLevel(bean.getValue());
            }
        });

        mSelectorBtnCodeType.setData(xlabelData.getQRCodeType(getContext()));
        mSelectorBtnCodeType.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                relatedView.setCodeType(bean.getValue());
            }
        });

        //水平居中
        mBtnLocationCenterHor.setOnClickListener(new View.OnClickListener() {
            // A plain View.OnClickListener, so unlike the injected bindings these centring clicks
            // are not debounced.
            @Override
            public void onClick(View v) {
                relatedView.setLocationCenterHorizontally();
            }
        });
        //垂直居中
        mBtnLocationCenterVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relatedView.setLocationCenterVertically();
            }
        });

        //锁定位置
        mSwitchBtnLockLocation.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            // The switch state is passed straight through. Nothing here reads it back or checks
            // relatedView's state.
            @Override
            public void onSwitch(boolean isChecked) {
                relatedView.setLockLocation(isChecked);
            }
        });

        //是否打印
        mSwitchBtnTakePrint.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isChecked) {
                relatedView.setTakePrint(isChecked);
            }
        });
    }


    @Override
    public void bindAttribute() {
        // Every widget is refreshed from relatedView. The visibility switch below is repeated
        // because it must follow the stored type, not a selection event.
        mSelectorBtnInputDataType.setValue(relatedView.getInputDataType());

        mSelectorBtnWhiteMargin.setValue(relatedView.getWhiteMargin());
        mSelectorBtnErrorCorrectionLevel.setValue(relatedView.getErrorCorrectionLevel());
        mSelectorBtnRotationAngle.setValue(relatedView.getRotationAngle());
        mSelectorBtnCodeType.setValue(relatedView.getCodeType());

        mSwitchBtnLockLocation.setSwitch(relatedView.isLockLocation());
        mSwitchBtnTakePrint.setSwitch(relatedView.isTakePrint());

        mTvCurrentContent.setText(relatedView.getContent());
        mTvTransmutationValue.setText(String.valueOf(relatedView.getTransmutationValue()));
        // The label and the adjuster get the same stored value, so both start in step.
        mAdjbtnTransmutationValue.setValue(relatedView.getTransmutationValue());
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
            default:
                break;
        }

        // Set whatever the type is, so the hidden Excel label is already current if the type later
        // becomes 3.
        mTvExcelCol.setText(relatedView.getExcelKey());
    }

    @Override
    public void setContent(String content) {
        // Guarded because this can be called while the views are not bound, for example after
        // reset has nulled the fields.
        if (mTvCurrentContent != null) mTvCurrentContent.setText(content);
    }

    /**
     * Receives clicks from the edit, copy, paste and Excel column views bound by the injector, and
     * tells them apart by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit_current_content:
                // Editing is handed off through the default EventBus with the element attached.
                // Nothing is posted while relatedView is null.
                if (relatedView != null) EventBus.getDefault().post(new EditContentEvent(relatedView));
                break;
            //复制数据内容
            case R.id.btn_copy_data_content:
                // Copies the text currently shown, which bindAttribute and setContent keep in line
                // with the element's content.
                String content = mTvCurrentContent.getText().toString();
                ClipboardUtil.copy(getActivity(), content);
                ToastUtil.show(getActivity().getString(R.string.formatting_replicated, content));
                break;
            //粘贴数据内容
            case R.id.btn_paste_data_content:
                // Leading and trailing whitespace is trimmed before the text reaches relatedView.
                // The content TextView is not touched in this branch.
                relatedView.setContent(ClipboardUtil.getClipboardData(getActivity()).trim());
                break;
            //选择Excel列
            case R.id.layout_excel_col:
                // Without bound Excel data there are no columns to offer, so the user is told to
                // bind a file and no dialog opens.
                if (templatePage.getExcelKeyData() == null) {
                    XlabelToastUtil.show(R.string.PleaseBindTheExcelFile);
                    break;
                }
                // A new dialog is built on each click, so it always lists the template's current
                // keys.
                ExcelColDialog excelColDialog = new ExcelColDialog(getContext(), templatePage.getExcelKeyData());
                excelColDialog.setOnExcelColListener(onExcelColListener);
                excelColDialog.show();
                break;
            default:
                break;
        }
    }

    /** Excel列选择监听 */
    private ExcelColDialog.OnExcelColListener onExcelColListener = new ExcelColDialog.OnExcelColListener() {
        // The chosen column's name goes both to the label and to relatedView, so the two agree
        // without a call to bindAttribute.
        @Override
        public void onChoose(ExcelKeyBean excelKeyBean) {
            mTvExcelCol.setText(excelKeyBean.getName());
            relatedView.setExcelKey(excelKeyBean.getName());
        }
    };

    @Override
    protected int layoutId() {
        // Layout whose views the injector binds into the fields above.
        return R.layout.fragment_attribute_qrcode_module;
    }
}
