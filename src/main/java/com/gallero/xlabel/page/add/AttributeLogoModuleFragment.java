/*
 * Fragment that edits a logo element. initComponent wires the rotation, color mode, tile, gray
 * value, lock, print and centering controls so that each change is written straight to
 * relatedView. bindAttribute copies the logo's current values back into those controls. Choosing a
 * new image goes through another activity: onSelectedLogoClick starts LogoManagerActivity with
 * request code 3, and onActivityResult matches that code and passes the returned file address to
 * relatedView.setContent. The view fields must be injected before initComponent runs.
 */
package com.gallero.xlabel.page.add;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;
import com.gallero.xlabel.widget.XlabelLogoView;

public class AttributeLogoModuleFragment extends AttributeModuleFragment<XlabelLogoView> {

	SelectorBtn mSelectorBtnRotationAngle;
	Button mBtnLocationCenterHor;
	Button mBtnLocationCenterVer;
	SelectorBtn mSelectorBtnColorMode;
	SwitchBtn mSwitchBtnTile;
	SwitchBtn mSwitchBtnLockLocation;
	SwitchBtn mSwitchBtnTakePrint;
	SeekBar mSeekBarGrayValue;

	@Override
	protected void initComponent() {
		super.initComponent();

		mSelectorBtnRotationAngle.setData(xlabelData.getRotationAngle(getContext()));
		mSelectorBtnRotationAngle.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
			@Override
			public void onSelected(SelectorBtn.Bean selectedBean) {
				//设置旋转角度
				relatedView.setRotationAngle(selectedBean.getValue());
			}
		});

		// Color mode choices come from xlabelData, and the selected Bean's value is passed to the
		// logo as is.
		mSelectorBtnColorMode.setData(xlabelData.getColorMode(getContext()));
		mSelectorBtnColorMode.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
			@Override
			public void onSelected(SelectorBtn.Bean selectedBean) {
				//设置色彩模式
				relatedView.setColorMode(selectedBean.getValue());
			}
		});

		mSwitchBtnTile.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
			@Override
			public void onSwitch(boolean switchOn) {
				//设置平铺属性
				relatedView.setTile(switchOn);
			}
		});

		mSeekBarGrayValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				//设置灰度值
				relatedView.setGrayValue(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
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
		mSelectorBtnColorMode.setValue(relatedView.getColorMode());
		mSwitchBtnTile.setSwitch(relatedView.isTile());
		mSeekBarGrayValue.setProgress(relatedView.getGrayValue());
		mSwitchBtnLockLocation.setSwitch(relatedView.isLockLocation());
		mSwitchBtnTakePrint.setSwitch(relatedView.isTakePrint());
	}

	/**
	 * Content is ignored here, because the logo image is set through onActivityResult instead.
	 */
	@Override
	public void setContent(String content) {
	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_attribute_logo_module;
	}

	public void onSelectedLogoClick(View view) {
		// Request code 3 must match the check in onActivityResult, or the returned logo is never
		// applied.
		gotoActivityForResult(3, LogoManagerActivity.class, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for code 3 changes the logo; a cancelled picker or any other
		// request leaves the current image as it is.
		if(requestCode == 3 && resultCode == Activity.RESULT_OK) {
			// 获取传递过来的logo地址
	        String logoFileAddress = data.getStringExtra("data_logo_address");
			relatedView.setContent(logoFileAddress);
		}
	}
}
