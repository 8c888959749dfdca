/*
 * Binds the views of the line attribute layout to the package-private fields of an
 * AttributeLineModuleFragment, and clears them again. inject looks up eight views by id in source,
 * and each view must exist and match its field's type. inject therefore has to run before the
 * fragment touches any of these fields. reset nulls the same eight fields, so they hold no views
 * between reset and the next inject.
 */
package com.gallero.xlabel.page.add;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;
import com.gallero.xlabel.widget.AdjustmentBtn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;

public class AttributeLineModuleFragment$$ViewInjector<T extends AttributeLineModuleFragment> implements ButterKnife.Injector<T> {

	/**
	 * 将布局中的视图注入到目标碎片的字段
	 * @param finder Finder
	 * @param target T
	 * @param source Object
	 */
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted field description if the id is absent, and
		// castView fails with it if the view cannot be cast to the field's type (SelectorBtn
		// here), so a layout mismatch surfaces at injection time rather than later.
		target.mSelectorBtnRotationAngle = finder.castView(finder.<View>findRequiredView(source, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'"), R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
		target.mBtnLocationCenterHor = finder.castView(finder.<View>findRequiredView(source, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'"), R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
		target.mBtnLocationCenterVer = finder.castView(finder.<View>findRequiredView(source, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'"), R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
		target.mSelectorBtnLineType = finder.castView(finder.<View>findRequiredView(source, R.id.selector_btn_line_type, "field 'mSelectorBtnLineType'"), R.id.selector_btn_line_type, "field 'mSelectorBtnLineType'");
		target.mTvInterval = finder.castView(finder.<View>findRequiredView(source, R.id.tv_interval, "field 'mTvInterval'"), R.id.tv_interval, "field 'mTvInterval'");
		target.mAdjbtnInterval = finder.castView(finder.<View>findRequiredView(source, R.id.adjbtn_interval, "field 'mAdjbtnInterval'"), R.id.adjbtn_interval, "field 'mAdjbtnInterval'");
		target.mSwitchBtnLockLocation = finder.castView(finder.<View>findRequiredView(source, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'"), R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
		target.mSwitchBtnTakePrint = finder.castView(finder.<View>findRequiredView(source, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'"), R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
	}

	/**
	 * 重置注入
	 * @param target T
	 */
	@Override
	public void reset(T target) {
		// Every field set in inject is cleared here, so a field added to one method needs a
		// matching line in the other.
		target.mSelectorBtnRotationAngle = null;
		target.mBtnLocationCenterHor = null;
		target.mBtnLocationCenterVer = null;
		target.mSelectorBtnLineType = null;
		target.mTvInterval = null;
		target.mAdjbtnInterval = null;
		target.mSwitchBtnLockLocation = null;
		target.mSwitchBtnTakePrint = null;
	}
}
