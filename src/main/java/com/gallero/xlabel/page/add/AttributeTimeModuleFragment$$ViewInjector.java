/*
 * Binds the time-label attribute panel's views into an AttributeTimeModuleFragment. inject looks
 * up each view by resource id in source, casts it to the field's declared type and stores it on
 * target. The font-type row is the one view that also gets a click listener, which forwards to
 * target.onClick. reset sets back to null every field that inject assigned. The fragment's
 * initComponent dereferences these fields, so inject must have run before it.
 */
package com.gallero.xlabel.page.add;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

/**
 * The type bound lets one binder serve AttributeTimeModuleFragment and any subclass. The binder
 * writes the target's fields directly, so those fields must not be private.
 */
public class AttributeTimeModuleFragment$$ViewInjector<T extends com.gallero.xlabel.page.add.AttributeTimeModuleFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for views, and finder hides how that search is done. The quoted
   * description is only used to name the field or method in the error when a required view is
   * missing, and the lookup then fails instead of returning null. One local view is reused: each
   * lookup is followed by its cast before the next lookup overwrites it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
    target.mSelectorBtnRotationAngle = finder.castView(view, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
    view = finder.findRequiredView(source, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
    target.mBtnLocationCenterHor = finder.castView(view, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
    view = finder.findRequiredView(source, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
    target.mBtnLocationCenterVer = finder.castView(view, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
    view = finder.findRequiredView(source, R.id.tv_font_type, "field 'mTvFontType'");
    target.mTvFontType = finder.castView(view, R.id.tv_font_type, "field 'mTvFontType'");
    // The description mentions both the field and onClick because this one view is stored in a
    // field and also receives the click listener below.
    view = finder.findRequiredView(source, R.id.btn_font_type_selected, "field 'mBtnFontTypeSelected' and method 'onClick'");
    target.mBtnFontTypeSelected = finder.castView(view, R.id.btn_font_type_selected, "field 'mBtnFontTypeSelected'");
    // The listener goes on the same view object just stored in mBtnFontTypeSelected. Its
    // debouncing base class filters rapid repeat taps before doClick is reached.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // clicked is the font-type row, so onClick's id check for btn_font_type_selected
          // matches. target is captured as final, and the listener calls it on every later tap.
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_text_size, "field 'mTvTextSize'");
    target.mTvTextSize = finder.castView(view, R.id.tv_text_size, "field 'mTvTextSize'");
    view = finder.findRequiredView(source, R.id.text_size_adjbtn, "field 'mTextSizeAdjbtn'");
    target.mTextSizeAdjbtn = finder.castView(view, R.id.text_size_adjbtn, "field 'mTextSizeAdjbtn'");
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
    view = finder.findRequiredView(source, R.id.tv_date_format, "field 'mTvDateFormat'");
    target.mTvDateFormat = finder.castView(view, R.id.tv_date_format, "field 'mTvDateFormat'");
    view = finder.findRequiredView(source, R.id.btn_date_format, "field 'mBtnDateFormat'");
    target.mBtnDateFormat = finder.castView(view, R.id.btn_date_format, "field 'mBtnDateFormat'");
    view = finder.findRequiredView(source, R.id.tv_time_format, "field 'mTvTimeFormat'");
    target.mTvTimeFormat = finder.castView(view, R.id.tv_time_format, "field 'mTvTimeFormat'");
    view = finder.findRequiredView(source, R.id.btn_time_format, "field 'mBtnTimeFormat'");
    target.mBtnTimeFormat = finder.castView(view, R.id.btn_time_format, "field 'mBtnTimeFormat'");
    view = finder.findRequiredView(source, R.id.tv_time_migration, "field 'mTvTimeMigration'");
    target.mTvTimeMigration = finder.castView(view, R.id.tv_time_migration, "field 'mTvTimeMigration'");
    view = finder.findRequiredView(source, R.id.adjbtn_time_migration, "field 'mAdjbtnTimeMigration'");
    target.mAdjbtnTimeMigration = finder.castView(view, R.id.adjbtn_time_migration, "field 'mAdjbtnTimeMigration'");
    view = finder.findRequiredView(source, R.id.selector_btn_h_alignment, "field 'mSelectorBtnHAlignment'");
    target.mSelectorBtnHAlignment = finder.castView(view, R.id.selector_btn_h_alignment, "field 'mSelectorBtnHAlignment'");
  }

  /**
   * Nulls the same twenty fields in the same order as inject. It does not remove the click
   * listener set in inject, so that listener keeps its reference to target.
   */
  @Override public void reset(T target) {
    target.mSelectorBtnRotationAngle = null;
    target.mBtnLocationCenterHor = null;
    target.mBtnLocationCenterVer = null;
    target.mTvFontType = null;
    target.mBtnFontTypeSelected = null;
    target.mTvTextSize = null;
    target.mTextSizeAdjbtn = null;
    target.mSwitchBtnBold = null;
    target.mSwitchBtnItalic = null;
    target.mSwitchBtnUnderline = null;
    target.mSwitchBtnStrikethrough = null;
    target.mSwitchBtnLockLocation = null;
    target.mSwitchBtnTakePrint = null;
    target.mTvDateFormat = null;
    target.mBtnDateFormat = null;
    target.mTvTimeFormat = null;
    target.mBtnTimeFormat = null;
    target.mTvTimeMigration = null;
    target.mAdjbtnTimeMigration = null;
    target.mSelectorBtnHAlignment = null;
  }
}
