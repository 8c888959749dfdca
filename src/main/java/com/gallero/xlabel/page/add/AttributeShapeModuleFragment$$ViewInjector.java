/*
 * Binds the shape-attribute fragment's eight widget fields to views looked up by resource id, and
 * later clears them. inject asks the Finder for each id inside the given source, casts the view to
 * the type of the field it fills, and stores it on the target. reset sets the same fields back to
 * null. The fragment's setup code reads these fields, so inject has to run before that setup.
 */
package com.gallero.xlabel.page.add;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.gallero.xlabel.R;

public class AttributeShapeModuleFragment$$ViewInjector<T extends com.gallero.xlabel.page.add.AttributeShapeModuleFragment> implements Injector<T> {
  /**
   * Every lookup is required, so a layout that lacks one of these ids, or has a view of the wrong
   * type, fails here. The quoted field description names the failing field in the error.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    // The local view is reused for each lookup, and castView's return type follows the field being
    // assigned, for example Button for mBtnLocationCenterHor.
    view = finder.findRequiredView(source, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
    target.mBtnLocationCenterHor = finder.castView(view, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
    view = finder.findRequiredView(source, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
    target.mBtnLocationCenterVer = finder.castView(view, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
    view = finder.findRequiredView(source, R.id.selector_btn_shape_type, "field 'mSelectorBtnShapeType'");
    target.mSelectorBtnShapeType = finder.castView(view, R.id.selector_btn_shape_type, "field 'mSelectorBtnShapeType'");
    view = finder.findRequiredView(source, R.id.switch_btn_fill, "field 'mSwitchBtnFill'");
    target.mSwitchBtnFill = finder.castView(view, R.id.switch_btn_fill, "field 'mSwitchBtnFill'");
    view = finder.findRequiredView(source, R.id.tv_border_width, "field 'mTvBorderWidth'");
    target.mTvBorderWidth = finder.castView(view, R.id.tv_border_width, "field 'mTvBorderWidth'");
    view = finder.findRequiredView(source, R.id.adjbtn_border_width, "field 'mAdjbtnBorderWidth'");
    target.mAdjbtnBorderWidth = finder.castView(view, R.id.adjbtn_border_width, "field 'mAdjbtnBorderWidth'");
    view = finder.findRequiredView(source, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
    target.mSwitchBtnLockLocation = finder.castView(view, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
    view = finder.findRequiredView(source, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
    target.mSwitchBtnTakePrint = finder.castView(view, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
  }

  /**
   * Nulls all eight fields that inject set, in the same order, so the target stops holding
   * references to those views.
   */
  @Override public void reset(T target) {
    target.mBtnLocationCenterHor = null;
    target.mBtnLocationCenterVer = null;
    target.mSelectorBtnShapeType = null;
    target.mSwitchBtnFill = null;
    target.mTvBorderWidth = null;
    target.mAdjbtnBorderWidth = null;
    target.mSwitchBtnLockLocation = null;
    target.mSwitchBtnTakePrint = null;
  }
}
