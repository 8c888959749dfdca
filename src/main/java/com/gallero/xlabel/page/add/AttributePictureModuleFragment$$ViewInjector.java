/*
 * Binds the fragment's widget fields to the views in its layout and connects the picture-selection
 * click, then clears those fields again on reset. inject looks up each id in source through the
 * finder, which fails if a required id is absent, and casts the view to the field's type. reset
 * nulls the same eleven fields, so inject must run before the fragment's code touches any of them.
 */
package com.gallero.xlabel.page.add;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

/**
 * Works for any subclass of the fragment, and sits in the fragment's package because every field
 * it writes is package-private.
 */
public class AttributePictureModuleFragment$$ViewInjector<T extends AttributePictureModuleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required, so a layout that lacks one stops injection with an error naming the
    // field in the description string.
    target.mSelectorBtnRotationAngle = finder.castView(finder.findRequiredView(source, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'"), R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
    target.mBtnLocationCenterHor = finder.castView(finder.findRequiredView(source, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'"), R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
    target.mBtnLocationCenterVer = finder.castView(finder.findRequiredView(source, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'"), R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
    target.mSelectorBtnInputDataType = finder.castView(finder.findRequiredView(source, R.id.selector_btn_input_data_type, "field 'mSelectorBtnInputDataType'"), R.id.selector_btn_input_data_type, "field 'mSelectorBtnInputDataType'");
    // The view is kept in a local because it is both stored in a field and given a click listener,
    // and its description names both uses so a missing id error points at each.
    view = finder.findRequiredView(source, R.id.btn_selected_picture, "field 'mBtnSelectedPicture' and method 'onSelectedPictureClick'");
    target.mBtnSelectedPicture = finder.castView((View) view, R.id.btn_selected_picture, "field 'mBtnSelectedPicture'");
    // The debouncing listener drops repeat clicks that arrive before the first one is handled, so
    // a quick double tap calls onSelectedPictureClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onSelectedPictureClick(clickedView);
      }
    });
    target.mSelectorBtnColorMode = finder.castView(finder.findRequiredView(source, R.id.selector_btn_color_mode, "field 'mSelectorBtnColorMode'"), R.id.selector_btn_color_mode, "field 'mSelectorBtnColorMode'");
    target.mSwitchBtnTile = finder.castView(finder.findRequiredView(source, R.id.switch_btn_tile, "field 'mSwitchBtnTile'"), R.id.switch_btn_tile, "field 'mSwitchBtnTile'");
    target.mSwitchBtnLockLocation = finder.castView(finder.findRequiredView(source, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'"), R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
    target.mSwitchBtnTakePrint = finder.castView(finder.findRequiredView(source, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'"), R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
    target.mTvPictureName = finder.castView(finder.findRequiredView(source, R.id.tv_picture_name, "field 'mTvPictureName'"), R.id.tv_picture_name, "field 'mTvPictureName'");
    target.mSeekBarGrayValue = finder.castView(finder.findRequiredView(source, R.id.seek_bar_gray_value, "field 'mSeekBarGrayValue'"), R.id.seek_bar_gray_value, "field 'mSeekBarGrayValue'");
  }

  /**
   * Only the field references are cleared; the click listener set in inject stays attached to its
   * view.
   */
  @Override public void reset(T target) {
    target.mSelectorBtnRotationAngle = null;
    target.mBtnLocationCenterHor = null;
    target.mBtnLocationCenterVer = null;
    target.mSelectorBtnInputDataType = null;
    target.mBtnSelectedPicture = null;
    target.mSelectorBtnColorMode = null;
    target.mSwitchBtnTile = null;
    target.mSwitchBtnLockLocation = null;
    target.mSwitchBtnTakePrint = null;
    target.mTvPictureName = null;
    target.mSeekBarGrayValue = null;
  }
}
