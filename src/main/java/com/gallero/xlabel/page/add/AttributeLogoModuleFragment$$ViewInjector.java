/*
 * Binds the logo attribute layout to an AttributeLogoModuleFragment. inject fills eight view
 * fields by id, including a SeekBar for the gray value, and hooks a click on the logo selection
 * button to onSelectedLogoClick. reset nulls those eight fields. It does not touch the click
 * listener on the button, which has no field of its own.
 */
package com.gallero.xlabel.page.add;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;

public class AttributeLogoModuleFragment$$ViewInjector<T extends AttributeLogoModuleFragment> implements ButterKnife.Injector<T> {

	/**
	 * 将布局中的视图注入到目标碎片的字段，并绑定选择logo按钮的点击事件
	 * @param finder Finder
	 * @param target T
	 * @param source Object
	 */
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.mSelectorBtnRotationAngle = finder.castView(finder.<View>findRequiredView(source, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'"), R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
		target.mBtnLocationCenterHor = finder.castView(finder.<View>findRequiredView(source, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'"), R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
		target.mBtnLocationCenterVer = finder.castView(finder.<View>findRequiredView(source, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'"), R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
		target.mSelectorBtnColorMode = finder.castView(finder.<View>findRequiredView(source, R.id.selector_btn_color_mode, "field 'mSelectorBtnColorMode'"), R.id.selector_btn_color_mode, "field 'mSelectorBtnColorMode'");
		target.mSwitchBtnTile = finder.castView(finder.<View>findRequiredView(source, R.id.switch_btn_tile, "field 'mSwitchBtnTile'"), R.id.switch_btn_tile, "field 'mSwitchBtnTile'");
		target.mSwitchBtnLockLocation = finder.castView(finder.<View>findRequiredView(source, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'"), R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
		target.mSwitchBtnTakePrint = finder.castView(finder.<View>findRequiredView(source, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'"), R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
		// Like the other lookups, this fails with the quoted field description if the id is
		// missing from source or the view is not a SeekBar.
		target.mSeekBarGrayValue = finder.castView(finder.<View>findRequiredView(source, R.id.seek_bar_gray_value, "field 'mSeekBarGrayValue'"), R.id.seek_bar_gray_value, "field 'mSeekBarGrayValue'");

		View view;
		// The description names the method, so an error for a missing button points at
		// onSelectedLogoClick; the view is used only to attach the listener and is not stored.
		view = finder.<View>findRequiredView(source, R.id.btn_selected_logo, "method 'onSelectedLogoClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View clickedView) {
					target.onSelectedLogoClick(clickedView);
				}
			});
	}

	/**
	 * 重置注入
	 * @param target T
	 */
	@Override
	public void reset(T target) {
		target.mSelectorBtnRotationAngle = null;
		target.mBtnLocationCenterHor = null;
		target.mBtnLocationCenterVer = null;
		target.mSelectorBtnColorMode = null;
		target.mSwitchBtnTile = null;
		target.mSwitchBtnLockLocation = null;
		target.mSwitchBtnTakePrint = null;
		target.mSeekBarGrayValue = null;
	}
}
