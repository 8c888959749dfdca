/*
 * Fragment that edits a line element on the label: listeners registered in initComponent write
 * every control change to relatedView, and bindAttribute copies the line's current state back into
 * the controls. Two selectors take their choices from xlabelData, and an interval stepper also
 * refreshes a millimetre label. Two switches toggle the lock and print flags, and two buttons
 * center the line. initComponent dereferences every view field, so the fields must be injected
 * before it runs.
 */
package com.gallero.xlabel.page.add;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.widget.AdjustmentBtn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;
import com.gallero.xlabel.widget.XlabelLineView;

public class AttributeLineModuleFragment extends AttributeModuleFragment<XlabelLineView> {
	SelectorBtn mSelectorBtnRotationAngle;
	Button mBtnLocationCenterHor;
	Button mBtnLocationCenterVer;
	SelectorBtn mSelectorBtnLineType;
	TextView mTvInterval;
	AdjustmentBtn mAdjbtnInterval;
	SwitchBtn mSwitchBtnLockLocation;
	SwitchBtn mSwitchBtnTakePrint;

	@Override
	protected void initComponent() {
		super.initComponent();

		// The choices come from xlabelData, and the chosen Bean's value goes to the line
		// unchanged; bindAttribute later selects an entry by the value read back from the line.
		mSelectorBtnRotationAngle.setData(xlabelData.getRotationAngle(getContext()));
		mSelectorBtnRotationAngle.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
			@Override
			public void onSelected(SelectorBtn.Bean selectedBean) {
				//设置旋转角度
				relatedView.setRotationAngle(selectedBean.getValue());
			}
		});

		mSelectorBtnLineType.setData(xlabelData.getLineType(getContext()));
		mSelectorBtnLineType.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
			@Override
			public void onSelected(SelectorBtn.Bean selectedBean) {
				//设置线条类型
				relatedView.setLineType(selectedBean.getValue());
			}
		});

		// Each adjustment moves the interval by 0.1, and the label and the line are updated
		// together from the same value.
		mAdjbtnInterval.setInterval(0.1f);
		mAdjbtnInterval.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
			@Override
			public void onValueChanged(float value) {
				//设置间隔值
				mTvInterval.setText(getString(R.string.unit_2_millimeter, value));
				relatedView.setIntervalValue(value);
			}
		});

		mSwitchBtnLockLocation.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
			@Override
			public void onSwitch(boolean switchOn) {
				//设置锁定位置
				relatedView.setLockLocation(switchOn);
			}
		});
		mSwitchBtnTakePrint.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
			@Override
			public void onSwitch(boolean switchOn) {
				//设置是否打印
				relatedView.setTakePrint(switchOn);
			}
		});

		mBtnLocationCenterHor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//设置左右居中
				relatedView.setLocationCenterHorizontally();
			}
		});
		mBtnLocationCenterVer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//设置上下居中
				relatedView.setLocationCenterVertically();
			}
		});
	}

	@Override
	public void bindAttribute() {
		mSelectorBtnRotationAngle.setValue(relatedView.getRotationAngle());
		mSelectorBtnLineType.setValue(relatedView.getLineType());
		mAdjbtnInterval.setValue(relatedView.getIntervalValue());
		// The label is also set here, from the same interval read from the line, so after binding
		// it matches the stepper.
		mTvInterval.setText(getString(R.string.unit_2_millimeter, relatedView.getIntervalValue()));
		mSwitchBtnLockLocation.setSwitch(relatedView.isLockLocation());
		mSwitchBtnTakePrint.setSwitch(relatedView.isTakePrint());
	}

	/**
	 * Content is ignored, so a line is configured only through the controls.
	 */
	@Override
	public void setContent(String content) {
	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_attribute_line_module;
	}
}
