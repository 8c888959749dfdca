/*
 * Binds the views of AttributeTextModuleFragment's layout to its fields and wires its click
 * handlers through ButterKnife's Injector contract. inject finds each view by resource id in
 * source, casts it to the field's declared type and stores it on the target. Five of these views
 * also get a debouncing click listener that forwards to target.onClick, which tells them apart by
 * view id. reset later nulls every field that inject assigned, so fragment code that runs between
 * reset and the next inject sees null fields; this is why setContent in the fragment checks for
 * null.
 */
package com.gallero.xlabel.page.add;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;
import com.gallero.xlabel.widget.AdjustmentBtn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;
import com.gallero.xlabel.widget.TextSizeAdjustmentBtn;

public class AttributeTextModuleFragment$$ViewInjector<T extends AttributeTextModuleFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup reuses the single local view: a view is found, then cast, and any listener is
   * attached to that same local before the next lookup overwrites it. Moving a setOnClickListener
   * call below the following findRequiredView would attach the listener to the wrong view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted description when the layout has no
    // view with this id, so every id here must exist in the inflated layout. castView fails the
    // same way when the view is not of the field's type, for example if
    // selector_btn_input_data_type were a plain TextView rather than a SelectorBtn.
    view = finder.findRequiredView(source, R.id.selector_btn_input_data_type, "field 'mSelectorBtnInputDataType'");
    target.mSelectorBtnInputDataType = finder.castView(view, R.id.selector_btn_input_data_type, "field 'mSelectorBtnInputDataType'");
    view = finder.findRequiredView(source, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
    target.mSelectorBtnRotationAngle = finder.castView(view, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
    view = finder.findRequiredView(source, R.id.tv_word_space, "field 'mTvWordSpace'");
    target.mTvWordSpace = finder.castView(view, R.id.tv_word_space, "field 'mTvWordSpace'");
    view = finder.findRequiredView(source, R.id.adjbtn_word_space, "field 'mAdjbtnWordSpace'");
    target.mAdjbtnWordSpace = finder.castView(view, R.id.adjbtn_word_space, "field 'mAdjbtnWordSpace'");
    view = finder.findRequiredView(source, R.id.selector_btn_line_space, "field 'mSelectorBtnLineSpace'");
    target.mSelectorBtnLineSpace = finder.castView(view, R.id.selector_btn_line_space, "field 'mSelectorBtnLineSpace'");
    view = finder.findRequiredView(source, R.id.switch_btn_automatic_height, "field 'mSwitchBtnAutomaticHeight'");
    target.mSwitchBtnAutomaticHeight = finder.castView(view, R.id.switch_btn_automatic_height, "field 'mSwitchBtnAutomaticHeight'");
    // This view serves as both a field and a click source, so the description names both; the cast
    // result goes into the field while the uncast local receives the listener.
    view = finder.findRequiredView(source, R.id.btn_edit_current_content, "field 'mBtnEditCurrentContent' and method 'onClick'");
    target.mBtnEditCurrentContent = finder.castView(view, R.id.btn_edit_current_content, "field 'mBtnEditCurrentContent'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on the edit button posts one EditContentEvent rather than two. The anonymous class captures
    // target, which is why target is declared final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_btn_line_wrap, "field 'mSwitchBtnLineWrap'");
    target.mSwitchBtnLineWrap = finder.castView(view, R.id.switch_btn_line_wrap, "field 'mSwitchBtnLineWrap'");
    view = finder.findRequiredView(source, R.id.tv_text_size, "field 'mTvTextSize'");
    target.mTvTextSize = finder.castView(view, R.id.tv_text_size, "field 'mTvTextSize'");
    view = finder.findRequiredView(source, R.id.text_size_adjbtn, "field 'mTextSizeAdjbtn'");
    target.mTextSizeAdjbtn = finder.castView(view, R.id.text_size_adjbtn, "field 'mTextSizeAdjbtn'");
    view = finder.findRequiredView(source, R.id.switch_btn_bold, "field 'mSwitchBtnBold'");
    target.mSwitchBtnBold = finder.castView(view, R.id.switch_btn_bold, "field 'mSwitchBtnBold'");
    view = finder.findRequiredView(source, R.id.switch_btn_underline, "field 'mSwitchBtnUnderline'");
    target.mSwitchBtnUnderline = finder.castView(view, R.id.switch_btn_underline, "field 'mSwitchBtnUnderline'");
    view = finder.findRequiredView(source, R.id.switch_btn_strikethrough, "field 'mSwitchBtnStrikethrough'");
    target.mSwitchBtnStrikethrough = finder.castView(view, R.id.switch_btn_strikethrough, "field 'mSwitchBtnStrikethrough'");
    view = finder.findRequiredView(source, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
    target.mSwitchBtnLockLocation = finder.castView(view, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
    view = finder.findRequiredView(source, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
    target.mSwitchBtnTakePrint = finder.castView(view, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
    view = finder.findRequiredView(source, R.id.switch_btn_italic, "field 'mSwitchBtnItalic'");
    target.mSwitchBtnItalic = finder.castView(view, R.id.switch_btn_italic, "field 'mSwitchBtnItalic'");
    view = finder.findRequiredView(source, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
    target.mBtnLocationCenterHor = finder.castView(view, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
    view = finder.findRequiredView(source, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
    target.mBtnLocationCenterVer = finder.castView(view, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
    view = finder.findRequiredView(source, R.id.tv_font_type, "field 'mTvFontType'");
    target.mTvFontType = finder.castView(view, R.id.tv_font_type, "field 'mTvFontType'");
    // Uses the same field-plus-click pattern as the edit button; in onClick, this id opens the
    // font picker.
    view = finder.findRequiredView(source, R.id.btn_font_type_selected, "field 'mBtnFontTypeSelected' and method 'onClick'");
    target.mBtnFontTypeSelected = finder.castView(view, R.id.btn_font_type_selected, "field 'mBtnFontTypeSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The whole row is bound as a LinearLayout and is clickable. Its click opens the Excel column
    // dialog in onClick, but only when the template has Excel key data.
    view = finder.findRequiredView(source, R.id.layout_excel_col, "field 'mLayoutExcelCol' and method 'onClick'");
    target.mLayoutExcelCol = finder.castView(view, R.id.layout_excel_col, "field 'mLayoutExcelCol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selector_btn_h_alignment, "field 'mSelectorBtnHAlignment'");
    target.mSelectorBtnHAlignment = finder.castView(view, R.id.selector_btn_h_alignment, "field 'mSelectorBtnHAlignment'");
    // Looked up only to attach a click listener, so no field receives it and reset has nothing to
    // clear for it. The description therefore mentions just the method.
    view = finder.findRequiredView(source, R.id.btn_copy_data_content, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like copy, paste is click-only; onClick handles this id by reading the clipboard into the
    // related view's content.
    view = finder.findRequiredView(source, R.id.btn_paste_data_content, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  /**
   * Clears all 27 fields that inject assigned, so the fragment stops referring to views of a
   * discarded layout. The click listeners stay attached to the views themselves. Any fragment
   * method that reads these fields after reset must cope with null.
   */
  @Override public void reset(T target) {
    target.mSelectorBtnInputDataType = null;
    target.mSelectorBtnRotationAngle = null;
    target.mTvWordSpace = null;
    target.mAdjbtnWordSpace = null;
    target.mSelectorBtnLineSpace = null;
    target.mSwitchBtnAutomaticHeight = null;
    target.mBtnEditCurrentContent = null;
    target.mSwitchBtnLineWrap = null;
    target.mTvTextSize = null;
    target.mTextSizeAdjbtn = null;
    target.mSwitchBtnBold = null;
    target.mSwitchBtnUnderline = null;
    target.mSwitchBtnStrikethrough = null;
    target.mSwitchBtnLockLocation = null;
    target.mSwitchBtnTakePrint = null;
    target.mSwitchBtnItalic = null;
    target.mBtnLocationCenterHor = null;
    target.mBtnLocationCenterVer = null;
    target.mTvFontType = null;
    target.mBtnFontTypeSelected = null;
    target.mTvCurrentContent = null;
    target.mTvTransmutationValue = null;
    target.mAdjbtnTransmutationValue = null;
    target.mLayoutTransmutationValue = null;
    target.mTvExcelCol = null;
    target.mLayoutExcelCol = null;
    target.mSelectorBtnHAlignment = null;
  }
}
