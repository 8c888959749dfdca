/*
 * Connects the barcode attribute panel's layout to AttributeBarcodeModuleFragment. inject looks up
 * each view by id in source, stores it in the fragment's matching field, and attaches click
 * listeners for six ids, while reset clears the stored references. Every listener forwards to the
 * single target.onClick(View), which tells the clicks apart by view id. Lookups use
 * findRequiredView, so a layout lacking any of these ids makes inject fail instead of leaving a
 * null field. The fragment's fields stay null until inject runs and become null again after reset.
 */
package com.gallero.xlabel.page.add;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

/**
 * T is bounded by the fragment type so the fields can be written directly; they are
 * package-private in the fragment, which is why both classes share a package.
 */
public class AttributeBarcodeModuleFragment$$ViewInjector<T extends com.gallero.xlabel.page.add.AttributeBarcodeModuleFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the object the finder searches, and the finder decides how to search it. Each lookup
   * passes a description string that ButterKnife puts into its error message when the id is
   * missing or the view has the wrong class.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after its
    // own findRequiredView, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.selector_btn_input_data_type, "field 'mSelectorBtnInputDataType'");
    // castView casts to the field's declared type, here SelectorBtn; a layout element of another
    // class fails at this point with the given description.
    target.mSelectorBtnInputDataType = finder.castView(view, R.id.selector_btn_input_data_type, "field 'mSelectorBtnInputDataType'");
    view = finder.findRequiredView(source, R.id.btn_edit_current_content, "field 'mBtnEditCurrentContent' and method 'onClick'");
    target.mBtnEditCurrentContent = finder.castView(view, R.id.btn_edit_current_content, "field 'mBtnEditCurrentContent'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run onClick
    // twice. target is final so the anonymous class can capture it.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
    target.mSelectorBtnRotationAngle = finder.castView(view, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
    view = finder.findRequiredView(source, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
    target.mBtnLocationCenterHor = finder.castView(view, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
    view = finder.findRequiredView(source, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
    target.mBtnLocationCenterVer = finder.castView(view, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
    view = finder.findRequiredView(source, R.id.tv_barcode_type, "field 'mTvBarcodeType'");
    target.mTvBarcodeType = finder.castView(view, R.id.tv_barcode_type, "field 'mTvBarcodeType'");
    // This button is both stored in a field and given a click listener; its click opens the dialog
    // that the fragment builds in initComponent.
    view = finder.findRequiredView(source, R.id.btn_barcode_type_selected, "field 'mBtnBarcodeTypeSelected' and method 'onClick'");
    target.mBtnBarcodeTypeSelected = finder.castView(view, R.id.btn_barcode_type_selected, "field 'mBtnBarcodeTypeSelected'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.selector_btn_text_type, "field 'mSelectorBtnTextType'");
    target.mSelectorBtnTextType = finder.castView(view, R.id.selector_btn_text_type, "field 'mSelectorBtnTextType'");
    view = finder.findRequiredView(source, R.id.tv_font_type, "field 'mTvFontType'");
    target.mTvFontType = finder.castView(view, R.id.tv_font_type, "field 'mTvFontType'");
    view = finder.findRequiredView(source, R.id.btn_font_type_selected, "field 'mBtnFontTypeSelected' and method 'onClick'");
    target.mBtnFontTypeSelected = finder.castView(view, R.id.btn_font_type_selected, "field 'mBtnFontTypeSelected'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_text_size, "field 'mTvTextSize'");
    target.mTvTextSize = finder.castView(view, R.id.tv_text_size, "field 'mTvTextSize'");
    view = finder.findRequiredView(source, R.id.text_size_adjbtn, "field 'mTextSizeAdjbtn'");
    target.mTextSizeAdjbtn = finder.castView(view, R.id.text_size_adjbtn, "field 'mTextSizeAdjbtn'");
    view = finder.findRequiredView(source, R.id.switch_btn_horizontal_alignment, "field 'mSwitchBtnHorizontalAlignment'");
    target.mSwitchBtnHorizontalAlignment = finder.castView(view, R.id.switch_btn_horizontal_alignment, "field 'mSwitchBtnHorizontalAlignment'");
    view = finder.findRequiredView(source, R.id.switch_btn_bold, "field 'mSwitchBtnBold'");
    target.mSwitchBtnBold = finder.castView(view, R.id.switch_btn_bold, "field 'mSwitchBtnBold'");
    view = finder.findRequiredView(source, R.id.switch_btn_italic, "field 'mSwitchBtnItalic'");
    target.mSwitchBtnItalic = finder.castView(view, R.id.switch_btn_italic, "field 'mSwitchBtnItalic'");
    view = finder.findRequiredView(source, R.id.switch_btn_underline, "field 'mSwitchBtnUnderline'");
    target.mSwitchBtnUnderline = finder.castView(view, R.id.switch_btn_underline, "field 'mSwitchBtnUnderline'");
    view = finder.findRequiredView(source, R.id.switch_btn_strikethrough, "field 'mSwitchBtnStrikethrough'");
    target.mSwitchBtnStrikethrough = finder.castView(view, R.id.switch_btn_strikethrough, "field 'mSwitchBtnStrikethrough'");
    view = finder.findRequiredView(source, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
    target.mSwitchBtnLockLocation = finder.castView(view, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
    view = finder.findRequiredView(source, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
    target.mSwitchBtnTakePrint = finder.castView(view, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
    view = finder.findRequiredView(source, R.id.tv_current_content, "field 'mTvCurrentContent'");
    target.mTvCurrentContent = finder.castView(view, R.id.tv_current_content, "field 'mTvCurrentContent'");
    view = finder.findRequiredView(source, R.id.tv_transmutation_value, "field 'mTvTransmutationValue'");
    target.mTvTransmutationValue = finder.castView(view, R.id.tv_transmutation_value, "field 'mTvTransmutationValue'");
    view = finder.findRequiredView(source, R.id.adjbtn_transmutation_value, "field 'mAdjbtnTransmutationValue'");
    target.mAdjbtnTransmutationValue = finder.castView(view, R.id.adjbtn_transmutation_value, "field 'mAdjbtnTransmutationValue'");
    view = finder.findRequiredView(source, R.id.layout_transmutation_value, "field 'mLayoutTransmutationValue'");
    target.mLayoutTransmutationValue = finder.castView(view, R.id.layout_transmutation_value, "field 'mLayoutTransmutationValue'");
    view = finder.findRequiredView(source, R.id.tv_excel_col, "field 'mTvExcelCol'");
    target.mTvExcelCol = finder.castView(view, R.id.tv_excel_col, "field 'mTvExcelCol'");
    // The Excel column row is a clickable layout. Its click shows ExcelColDialog, or a toast when
    // the template has no Excel data bound.
    view = finder.findRequiredView(source, R.id.layout_excel_col, "field 'mLayoutExcelCol' and method 'onClick'");
    target.mLayoutExcelCol = finder.castView(view, R.id.layout_excel_col, "field 'mLayoutExcelCol'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The copy and paste buttons are looked up only to attach listeners and are not kept in
    // fields, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_copy_data_content, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_paste_data_content, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * reset nulls exactly the 25 fields that inject assigned, while the click listeners stay on the
   * views themselves. Fragment code that dereferences these fields must not run again until the
   * next inject, which is why setContent checks mTvCurrentContent for null.
   */
  @Override public void reset(T target) {
    target.mSelectorBtnInputDataType = null;
    target.mBtnEditCurrentContent = null;
    target.mSelectorBtnRotationAngle = null;
    target.mBtnLocationCenterHor = null;
    target.mBtnLocationCenterVer = null;
    target.mTvBarcodeType = null;
    target.mBtnBarcodeTypeSelected = null;
    target.mSelectorBtnTextType = null;
    target.mTvFontType = null;
    target.mBtnFontTypeSelected = null;
    target.mTvTextSize = null;
    target.mTextSizeAdjbtn = null;
    target.mSwitchBtnHorizontalAlignment = null;
    target.mSwitchBtnBold = null;
    target.mSwitchBtnItalic = null;
    target.mSwitchBtnUnderline = null;
    target.mSwitchBtnStrikethrough = null;
    target.mSwitchBtnLockLocation = null;
    target.mSwitchBtnTakePrint = null;
    target.mTvCurrentContent = null;
    target.mTvTransmutationValue = null;
    target.mAdjbtnTransmutationValue = null;
    target.mLayoutTransmutationValue = null;
    target.mTvExcelCol = null;
    target.mLayoutExcelCol = null;
  }
}
