/*
 * Edits the properties of one barcode element on a label, held in relatedView, through the widgets
 * bound by the view injector. initComponent fills the selectors and attaches listeners that push
 * each user change straight into relatedView. bindAttribute copies relatedView's current state
 * back into the widgets, and onClick handles the six clicks the injector routes here. relatedView,
 * xlabelData, templatePage and fontDataManager are inherited state, and the widget fields must be
 * bound before initComponent runs. Font choice leaves through gotoActivityForResult with request
 * code 1 and returns through onActivityResult.
 */
package com.gallero.xlabel.page.add;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.ToastUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.BarcodeTypeBean;
import com.gallero.xlabel.bean.ExcelKeyBean;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.dialog.BarcodeTypeDialog;
import com.gallero.xlabel.dialog.BarcodeTypeDialog.OnBarcodeTypeListener;
import com.gallero.xlabel.dialog.ExcelColDialog;
import com.gallero.xlabel.event.EditContentEvent;
import com.gallero.xlabel.page.setting.FontManagementActivity;
import com.gallero.xlabel.util.ClipboardUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.AdjustmentBtn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SelectorBtn.OnSelectChangedListener;
import com.gallero.xlabel.widget.SwitchBtn;
import com.gallero.xlabel.widget.SwitchBtn.OnSwitchListener;
import com.gallero.xlabel.widget.TextSizeAdjustmentBtn;
import com.gallero.xlabel.widget.XlabelBarCodeView;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AttributeBarcodeModuleFragment extends AttributeModuleFragment<XlabelBarCodeView> {

  /**
   * Package-private so the injector can assign them; they hold nothing until inject and are nulled
   * again by reset.
   */
  SelectorBtn mSelectorBtnInputDataType;
  LinearLayout mBtnEditCurrentContent;
  SelectorBtn mSelectorBtnRotationAngle;
  Button mBtnLocationCenterHor;
  Button mBtnLocationCenterVer;
  TextView mTvBarcodeType;
  LinearLayout mBtnBarcodeTypeSelected;
  SelectorBtn mSelectorBtnTextType;
  TextView mTvFontType;
  LinearLayout mBtnFontTypeSelected;
  TextView mTvTextSize;
  TextSizeAdjustmentBtn mTextSizeAdjbtn;
  SwitchBtn mSwitchBtnHorizontalAlignment;
  SwitchBtn mSwitchBtnBold;
  SwitchBtn mSwitchBtnItalic;
  SwitchBtn mSwitchBtnUnderline;
  SwitchBtn mSwitchBtnStrikethrough;
  SwitchBtn mSwitchBtnLockLocation;
  SwitchBtn mSwitchBtnTakePrint;
  TextView mTvCurrentContent;
  TextView mTvTransmutationValue;
  AdjustmentBtn mAdjbtnTransmutationValue;
  LinearLayout mLayoutTransmutationValue;
  TextView mTvExcelCol;
  LinearLayout mLayoutExcelCol;

  /**
   * Built once in initComponent and reused for every barcode-type click. It is null before that,
   * so the click depends on initComponent having run.
   */
  private BarcodeTypeDialog barcodeTypeDialog = null;

  @Override
  protected int layoutId() {
    // This layout must contain every id the injector looks up with findRequiredView, or binding
    // fails.
    return R.layout.fragment_attribute_barcode_module;
  }

  /**
   * Shared handler for the clicks the injector wires. It switches on the clicked view's id, so an
   * id wired in the injector without a case here falls into default and does nothing.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_edit_current_content:
        if (relatedView != null) {
          // Editing is not done here: an EditContentEvent carrying the element goes to the default
          // EventBus, for whichever subscriber handles editing.
          EventBus.getDefault().post(new EditContentEvent(relatedView));
        }
        break;
      case R.id.btn_copy_data_content:
        final String barcodeContent = mTvCurrentContent.getText().toString();
        ClipboardUtil.copy(getActivity(), barcodeContent);
        ToastUtil.show(getActivity().getString(R.string.formatting_replicated, barcodeContent));
        break;
      case R.id.btn_paste_data_content:
        String copyString = ClipboardUtil.getClipboardData(getActivity()).trim();
        // Clipboard text is trimmed, then kept only if it is all digits: " 0123 " becomes "0123"
        // and is set as the content, while "12a" is rejected with a toast. The * also matches zero
        // digits, so empty clipboard text passes this check.
        String regex = "^[0-9]*$";
        if (Pattern.matches(regex, copyString)) {
          relatedView.setContent(copyString);
        } else {
          ToastUtil.show(R.string.error_tip_barcode_paste_1);
        }
        break;
      case R.id.btn_barcode_type_selected:
        barcodeTypeDialog.show();
        break;
      case R.id.btn_font_type_selected:
        // Request code 1 is the value onActivityResult checks to read the chosen font back.
        gotoActivityForResult(
            1,
            FontManagementActivity.class,
            FontManagementActivity.createSelectFont()
        );
        break;
      case R.id.layout_excel_col:
        // Without Excel key data there is nothing to choose from, so the panel shows a toast and
        // leaves before any dialog is created.
        if (null == templatePage.getExcelKeyData()) {
          XlabelToastUtil.show(R.string.PleaseBindTheExcelFile);
          break;
        }
        ExcelColDialog excelColDialog = new ExcelColDialog(getContext(),
            templatePage.getExcelKeyData());
        excelColDialog.setOnExcelColListener(onExcelColListener);
        excelColDialog.show();
        break;
      default:
        break;
    }
  }

  @Override
  protected void initComponent() {
    super.initComponent();
    barcodeTypeDialog = new BarcodeTypeDialog(getContext());
    // When a barcode type is chosen, the text-type options are swapped first so that the later
    // setValue selects from the list that fits the new type. Special barcodes get the goods list
    // and all others get the common list.
    barcodeTypeDialog.setOnBarcodeTypeListener(new OnBarcodeTypeListener() {
      @Override
      public void onSelected(BarcodeTypeBean selectData) {
        // 设置允许显示的文本和对应的值
        if (xlabelData.isSpecialBarcode(selectData.getValue())) {
          mSelectorBtnTextType.setData(xlabelData.getShowTextTypeGoods(getContext()));
        } else {
          mSelectorBtnTextType.setData(xlabelData.getShowTextTypeCommon(getContext()));
        }

        // The show-text value is read back after setBarcodeType, so the selector reflects whatever
        // the view holds once the type has changed.
        relatedView.setBarcodeType(selectData.getValue());
        mTvBarcodeType.setText(selectData.getName());
        // 设置显示文本
        mSelectorBtnTextType.setValue(relatedView.getShowText());
      }
    });
    // Input data types 1, 2 and 3 decide which extra row is visible: type 1 shows neither, type 2
    // shows the transmutation row and type 3 shows the Excel column row.
    mSelectorBtnInputDataType.setData(xlabelData.getInputDataType(getContext()));
    mSelectorBtnInputDataType.setOnSelectChangedListener(new OnSelectChangedListener() {
      @Override
      public void onSelected(SelectorBtn.Bean bean) {
        // The view gets the new type before the switch, except type 2, which the branch below sets
        // only when it is accepted.
        if (bean.getValue() != 2) {
          relatedView.setInputDataType(bean.getValue());
        }
        switch (bean.getValue()) {
          case 1:
            mLayoutTransmutationValue.setVisibility(View.GONE);
            mLayoutExcelCol.setVisibility(View.GONE);
            break;
          case 2:
            if (relatedView.hasTransmutationContent()) {
              relatedView.initTransmutationContent();
              // The type is applied after initTransmutationContent, so it holds whatever
              // that call does.
              relatedView.setInputDataType(bean.getValue());
              mLayoutTransmutationValue.setVisibility(View.VISIBLE);
              mLayoutExcelCol.setVisibility(View.GONE);
            } else {
              // Type 2 was refused and the view kept its old type, so the selector is moved back
              // to that value before the error toast.
              mSelectorBtnInputDataType.setValue(relatedView.getInputDataType());
              XlabelToastUtil.show(R.string.TransmutationContentError);
            }
            break;
          case 3:
            mLayoutTransmutationValue.setVisibility(View.GONE);
            mLayoutExcelCol.setVisibility(View.VISIBLE);
            // Switching to type 3 resets the element's Excel key and then shows the resulting key
            // in the column label.
            relatedView.resetExcelKey();
            mTvExcelCol.setText(relatedView.getExcelKey());
            break;
          default:
            break;
        }
      }
    });
    mSelectorBtnRotationAngle.setData(xlabelData.getRotationAngle(getContext()));
    mSelectorBtnRotationAngle.setOnSelectChangedListener(new OnSelectChangedListener() {
      @Override
      public void onSelected(SelectorBtn.Bean bean) {
        relatedView.setRotationAngle(bean.getValue());
      }
    });
    mSelectorBtnTextType.setOnSelectChangedListener(new OnSelectChangedListener() {
      @Override
      public void onSelected(SelectorBtn.Bean bean) {
        relatedView.setShowText(bean.getValue());
      }
    });
    mSwitchBtnHorizontalAlignment.setOnSwitchListener(new OnSwitchListener() {
      @Override
      public void onSwitch(boolean isOn) {
        relatedView.setHorizontalAlignment(isOn);
      }
    });
    mTextSizeAdjbtn.setShowView(mTvTextSize);
    mTextSizeAdjbtn.setAdjustListener(new TextSizeAdjustmentBtn.OnAdjustListener() {
      @Override
      public void onValueChanged(float value) {
        relatedView.setTextSize(value);
      }
    });
    mSwitchBtnBold.setOnSwitchListener(new OnSwitchListener() {
      @Override
      public void onSwitch(boolean isOn) {
        relatedView.setBold(isOn);
      }
    });
    mSwitchBtnUnderline.setOnSwitchListener(new OnSwitchListener() {
      @Override
      public void onSwitch(boolean isOn) {
        relatedView.setUnderline(isOn);
      }
    });
    mSwitchBtnStrikethrough.setOnSwitchListener(new OnSwitchListener() {
      @Override
      public void onSwitch(boolean isOn) {
        relatedView.setStrikethrough(isOn);
      }
    });
    mSwitchBtnItalic.setOnSwitchListener(new OnSwitchListener() {
      @Override
      public void onSwitch(boolean isOn) {
        relatedView.setItalic(isOn);
      }
    });
    mSwitchBtnLockLocation.setOnSwitchListener(new OnSwitchListener() {
      @Override
      public void onSwitch(boolean isOn) {
        relatedView.setLockLocation(isOn);
      }
    });
    mSwitchBtnTakePrint.setOnSwitchListener(new OnSwitchListener() {
      @Override
      public void onSwitch(boolean isOn) {
        relatedView.setTakePrint(isOn);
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
    // The transmutation adjuster moves in steps of 1 between -100 and 100, and the float it
    // reports is cast to int; for example, 5.0 becomes 5.
    mAdjbtnTransmutationValue.setInterval(1);
    mAdjbtnTransmutationValue.setMinValue(-100);
    mAdjbtnTransmutationValue.setMaxValue(100);
    mAdjbtnTransmutationValue.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {

      @Override
      public void onValueChanged(float value) {
        relatedView.setTransmutationValue((int) value);
        // The label is refreshed from the element's stored value, not from the adjuster, so it
        // shows what setTransmutationValue actually kept.
        mTvTransmutationValue.setText(String.valueOf(relatedView.getTransmutationValue()));
      }
    });
    // Only this call needs relatedView right now; the listeners above dereference it later, when
    // an event fires.
    if (relatedView != null) {
      relatedView.setAttribute(mTextSizeAdjbtn);
    }
  }

  /**
   * Copies each property of relatedView into the widgets, which is the reverse of the listeners in
   * initComponent; relatedView must be set before this is called.
   */
  @Override
  public void bindAttribute() {
    mSelectorBtnInputDataType.setValue(relatedView.getInputDataType());
    mTextSizeAdjbtn.setValue(relatedView.getTextSize());
    mSwitchBtnHorizontalAlignment.setSwitch(relatedView.isHorizontalAlignment());
    mSwitchBtnBold.setSwitch(relatedView.isBold());
    mSwitchBtnUnderline.setSwitch(relatedView.isUnderline());
    mSwitchBtnStrikethrough.setSwitch(relatedView.isStrikethrough());
    mSwitchBtnItalic.setSwitch(relatedView.isItalic());
    mSwitchBtnLockLocation.setSwitch(relatedView.isLockLocation());
    mSwitchBtnTakePrint.setSwitch(relatedView.isTakePrint());
    mSelectorBtnRotationAngle.setValue(relatedView.getRotationAngle());
    mTvFontType.setText(fontDataManager.getFontName(getContext(), relatedView.getFontType()));
    mTvCurrentContent.setText(relatedView.getContent());
    mTvBarcodeType.setText(xlabelData.getBarcodeTypeString(getContext(), relatedView.getBarcodeType()));
    // As in the barcode type listener, the option list is replaced before setValue so that the
    // value is looked up in the matching list.
    if (xlabelData.isSpecialBarcode(relatedView.getBarcodeType())) {
      mSelectorBtnTextType.setData(xlabelData.getShowTextTypeGoods(getContext()));
    } else {
      mSelectorBtnTextType.setData(xlabelData.getShowTextTypeCommon(getContext()));
    }
    mSelectorBtnTextType.setValue(relatedView.getShowText());
    mTvTransmutationValue.setText(String.valueOf(relatedView.getTransmutationValue()));
    mAdjbtnTransmutationValue.setValue(relatedView.getTransmutationValue());
    // Visibility follows the same mapping as the input type listener, but with no side effects:
    // neither initTransmutationContent nor resetExcelKey runs here, and a type outside 1 to 3
    // leaves both rows as they were.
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
    mTvExcelCol.setText(relatedView.getExcelKey());
  }

  @Override
  public void setContent(String text) {
    // The null check makes this a no-op while the views are unbound, for example before inject or
    // after the injector's reset.
    if (mTvCurrentContent != null) {
      mTvCurrentContent.setText(text);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the font picker's result is handled, and a missing data_font_type extra falls back to
    // font type 1.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      int fontType = data.getIntExtra("data_font_type", 1);
      relatedView.setFontType(fontType);
      mTvFontType.setText(fontDataManager.getFontName(getContext(), fontType));
    }
  }

  /**
   * One listener is shared by every ExcelColDialog the click handler creates. The chosen column's
   * name is both shown and stored as the element's Excel key.
   */
  private ExcelColDialog.OnExcelColListener onExcelColListener = new ExcelColDialog.OnExcelColListener() {
    @Override
    public void onChoose(ExcelKeyBean excelKeyBean) {
      mTvExcelCol.setText(excelKeyBean.getName());

      relatedView.setExcelKey(excelKeyBean.getName());
    }
  };
}
