/*
 * Binds the views of the QR code attribute panel's layout to the fragment's package-private
 * fields, and routes four clickable views to the fragment's single onClick method. inject looks up
 * each view by id in source, casts it to the field's declared type and stores it on the target,
 * attaching debounced click listeners where needed. reset nulls the same sixteen fields that
 * inject fills. The copy and paste buttons get a listener but no field, so reset has nothing to
 * clear for them.
 */
package com.gallero.xlabel.page.add;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class AttributeQRCodeModuleFragment$$ViewInjector<T extends com.gallero.xlabel.page.add.AttributeQRCodeModuleFragment> implements ButterKnife.Injector<T> {
  /**
   * For each id, findRequiredView fails with the quoted description when source has no such view,
   * and castView fails the same way when the view does not fit the field's type, so a layout
   * mismatch shows up here, naming the field. target is final so the anonymous listeners below can
   * capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder, reused for each view that needs a listener as well as, or instead of, a
    // field.
    View view;
    target.mSelectorBtnInputDataType = finder.castView(finder.findRequiredView(source, R.id.selector_btn_input_data_type, "field 'mSelectorBtnInputDataType'"), R.id.selector_btn_input_data_type, "field 'mSelectorBtnInputDataType'");
    // One lookup serves both the field and the click binding, so the description names both.
    view = finder.findRequiredView(source, R.id.btn_edit_current_content, "field 'mBtnEditCurrentContent' and method 'onClick'");
    target.mBtnEditCurrentContent = finder.castView(view, R.id.btn_edit_current_content, "field 'mBtnEditCurrentContent'");
    // The debouncing listener filters rapid repeat clicks before calling doClick, which passes the
    // clicked view on so onClick can tell the sources apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    target.mSelectorBtnRotationAngle = finder.castView(finder.findRequiredView(source, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'"), R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
    target.mBtnLocationCenterHor = finder.castView(finder.findRequiredView(source, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'"), R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
    target.mBtnLocationCenterVer = finder.castView(finder.findRequiredView(source, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'"), R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
    target.mSelectorBtnWhiteMargin = finder.castView(finder.findRequiredView(source, R.id.selector_btn_white_margin, "field 'mSelectorBtnWhiteMargin'"), R.id.selector_btn_white_margin, "field 'mSelectorBtnWhiteMargin'");
    target.mSelectorBtnErrorCorrectionLevel = finder.castView(finder.findRequiredView(source, R.id.selector_btn_error_correction_level, "field 'mSelectorBtnErrorCorrectionLevel'"), R.id.selector_btn_error_correction_level, "field 'mSelectorBtnErrorCorrectionLevel'");
    target.mSwitchBtnLockLocation = finder.castView(finder.findRequiredView(source, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'"), R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
    target.mSwitchBtnTakePrint = finder.castView(finder.findRequiredView(source, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'"), R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
    target.mTvCurrentContent = finder.castView(finder.findRequiredView(source, R.id.tv_current_content, "field 'mTvCurrentContent'"), R.id.tv_current_content, "field 'mTvCurrentContent'");
    target.mTvTransmutationValue = finder.castView(finder.findRequiredView(source, R.id.tv_transmutation_value, "field 'mTvTransmutationValue'"), R.id.tv_transmutation_value, "field 'mTvTransmutationValue'");
    target.mAdjbtnTransmutationValue = finder.castView(finder.findRequiredView(source, R.id.adjbtn_transmutation_value, "field 'mAdjbtnTransmutationValue'"), R.id.adjbtn_transmutation_value, "field 'mAdjbtnTransmutationValue'");
    target.mLayoutTransmutationValue = finder.castView(finder.findRequiredView(source, R.id.layout_transmutation_value, "field 'mLayoutTransmutationValue'"), R.id.layout_transmutation_value, "field 'mLayoutTransmutationValue'");
    target.mTvExcelCol = finder.castView(finder.findRequiredView(source, R.id.tv_excel_col, "field 'mTvExcelCol'"), R.id.tv_excel_col, "field 'mTvExcelCol'");
    // Same pattern as the edit button: the Excel column row is both stored and made clickable.
    view = finder.findRequiredView(source, R.id.layout_excel_col, "field 'mLayoutExcelCol' and method 'onClick'");
    target.mLayoutExcelCol = finder.castView(view, R.id.layout_excel_col, "field 'mLayoutExcelCol'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    target.mSelectorBtnCodeType = finder.castView(finder.findRequiredView(source, R.id.selector_btn_code_type, "field 'mSelectorBtnCodeType'"), R.id.selector_btn_code_type, "field 'mSelectorBtnCodeType'");
    // Only a listener is bound here, because the fragment keeps no field for the copy button.
    view = finder.findRequiredView(source, R.id.btn_copy_data_content, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // Paste button: listener only, like the copy button.
    view = finder.findRequiredView(source, R.id.btn_paste_data_content, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the fragment drops its view references. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mSelectorBtnInputDataType = null;
    target.mBtnEditCurrentContent = null;
    target.mSelectorBtnRotationAngle = null;
    target.mBtnLocationCenterHor = null;
    target.mBtnLocationCenterVer = null;
    target.mSelectorBtnWhiteMargin = null;
    target.mSelectorBtnErrorCorrectionLevel = null;
    target.mSwitchBtnLockLocation = null;
    target.mSwitchBtnTakePrint = null;
    target.mTvCurrentContent = null;
    target.mTvTransmutationValue = null;
    target.mAdjbtnTransmutationValue = null;
    target.mLayoutTransmutationValue = null;
    target.mTvExcelCol = null;
    target.mLayoutExcelCol = null;
    target.mSelectorBtnCodeType = null;
  }
}
