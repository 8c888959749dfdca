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

/**
 * Binds the fragment's fields to views in the inflated layout and routes the click buttons to
 * target.onClick.
 */
public class AttributeTableModuleFragment$$ViewInjector<T extends AttributeTableModuleFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at bind time if an id is missing from the layout, so every field
        // here must exist in fragment_attribute_table_module.
        target.mTvRowNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_row_number, "field 'mTvRowNumber'"), R.id.tv_row_number, "field 'mTvRowNumber'");
        target.mAdjbtnRowNumber = (AdjustmentBtn) finder.castView((View) finder.findRequiredView(source, R.id.adjbtn_row_number, "field 'mAdjbtnRowNumber'"), R.id.adjbtn_row_number, "field 'mAdjbtnRowNumber'");
        target.mSwitchBtnLockLocation = (SwitchBtn) finder.castView((View) finder.findRequiredView(source, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'"), R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
        target.mSwitchBtnTakePrint = (SwitchBtn) finder.castView((View) finder.findRequiredView(source, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'"), R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
        target.mLayoutRowHeight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_row_height, "field 'mLayoutRowHeight'"), R.id.layout_row_height, "field 'mLayoutRowHeight'");
        target.mBtnLocationCenterHor = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'"), R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
        target.mBtnLocationCenterVer = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'"), R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
        target.mTvBorderWidth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_border_width, "field 'mTvBorderWidth'"), R.id.tv_border_width, "field 'mTvBorderWidth'");
        target.mAdjbtnBorderWidth = (AdjustmentBtn) finder.castView((View) finder.findRequiredView(source, R.id.adjbtn_border_width, "field 'mAdjbtnBorderWidth'"), R.id.adjbtn_border_width, "field 'mAdjbtnBorderWidth'");
        target.mTvColumnNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_column_number, "field 'mTvColumnNumber'"), R.id.tv_column_number, "field 'mTvColumnNumber'");
        target.mAdjbtnColumnNumber = (AdjustmentBtn) finder.castView((View) finder.findRequiredView(source, R.id.adjbtn_column_number, "field 'mAdjbtnColumnNumber'"), R.id.adjbtn_column_number, "field 'mAdjbtnColumnNumber'");
        target.mLayoutColumnWidth = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_column_width, "field 'mLayoutColumnWidth'"), R.id.layout_column_width, "field 'mLayoutColumnWidth'");
        target.mSelectorBtnSelectMode = (SelectorBtn) finder.castView((View) finder.findRequiredView(source, R.id.selector_btn_select_mode, "field 'mSelectorBtnSelectMode'"), R.id.selector_btn_select_mode, "field 'mSelectorBtnSelectMode'");
        View view;
        // Merge, split and edit are both stored in a field and given a click listener, so one
        // lookup serves both jobs.
        view = (View) finder.findRequiredView(source, R.id.btn_merge, "field 'mBtnMerge' and method 'onClick'");
        target.mBtnMerge = (Button) finder.castView(view, R.id.btn_merge, "field 'mBtnMerge'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one's
        // dispatch has finished, so fast double taps do not merge or split twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_split, "field 'mBtnSplit' and method 'onClick'");
        target.mBtnSplit = (Button) finder.castView(view, R.id.btn_split, "field 'mBtnSplit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvCurrentContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_current_content, "field 'mTvCurrentContent'"), R.id.tv_current_content, "field 'mTvCurrentContent'");
        view = (View) finder.findRequiredView(source, R.id.btn_edit_current_content, "field 'mBtnEditCurrentContent' and method 'onClick'");
        target.mBtnEditCurrentContent = (LinearLayout) finder.castView(view, R.id.btn_edit_current_content, "field 'mBtnEditCurrentContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvFontType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_font_type, "field 'mTvFontType'"), R.id.tv_font_type, "field 'mTvFontType'");
        target.mBtnFontTypeSelected = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.btn_font_type_selected, "field 'mBtnFontTypeSelected'"), R.id.btn_font_type_selected, "field 'mBtnFontTypeSelected'");
        target.mTvTextSize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_text_size, "field 'mTvTextSize'"), R.id.tv_text_size, "field 'mTvTextSize'");
        target.mTextSizeAdjbtn = (TextSizeAdjustmentBtn) finder.castView((View) finder.findRequiredView(source, R.id.text_size_adjbtn, "field 'mTextSizeAdjbtn'"), R.id.text_size_adjbtn, "field 'mTextSizeAdjbtn'");
        target.mSwitchBtnBold = (SwitchBtn) finder.castView((View) finder.findRequiredView(source, R.id.switch_btn_bold, "field 'mSwitchBtnBold'"), R.id.switch_btn_bold, "field 'mSwitchBtnBold'");
        target.mSwitchBtnItalic = (SwitchBtn) finder.castView((View) finder.findRequiredView(source, R.id.switch_btn_italic, "field 'mSwitchBtnItalic'"), R.id.switch_btn_italic, "field 'mSwitchBtnItalic'");
        target.mSwitchBtnUnderline = (SwitchBtn) finder.castView((View) finder.findRequiredView(source, R.id.switch_btn_underline, "field 'mSwitchBtnUnderline'"), R.id.switch_btn_underline, "field 'mSwitchBtnUnderline'");
        target.mSwitchBtnStrikethrough = (SwitchBtn) finder.castView((View) finder.findRequiredView(source, R.id.switch_btn_strikethrough, "field 'mSwitchBtnStrikethrough'"), R.id.switch_btn_strikethrough, "field 'mSwitchBtnStrikethrough'");
        target.mLayoutCell = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_cell, "field 'mLayoutCell'"), R.id.layout_cell, "field 'mLayoutCell'");
        target.mSelectorBtnHAlignment = (SelectorBtn) finder.castView((View) finder.findRequiredView(source, R.id.selector_btn_h_alignment, "field 'mSelectorBtnHAlignment'"), R.id.selector_btn_h_alignment, "field 'mSelectorBtnHAlignment'");
        target.mSelectorBtnVAlignment = (SelectorBtn) finder.castView((View) finder.findRequiredView(source, R.id.selector_btn_v_alignment, "field 'mSelectorBtnVAlignment'"), R.id.selector_btn_v_alignment, "field 'mSelectorBtnVAlignment'");
        target.mSelectorBtnRotationAngle = (SelectorBtn) finder.castView((View) finder.findRequiredView(source, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'"), R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
        // The copy and paste buttons have no field and are only looked up to attach the click
        // handler.
        view = (View) finder.findRequiredView(source, R.id.btn_copy_data_content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_paste_data_content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Every injected field is cleared so the fragment holds no views after its view is destroyed.
     * The click listeners stay on the old views.
     */
    @Override
    public void reset(T target) {
        target.mTvRowNumber = null;
        target.mAdjbtnRowNumber = null;
        target.mSwitchBtnLockLocation = null;
        target.mSwitchBtnTakePrint = null;
        target.mLayoutRowHeight = null;
        target.mBtnLocationCenterHor = null;
        target.mBtnLocationCenterVer = null;
        target.mTvBorderWidth = null;
        target.mAdjbtnBorderWidth = null;
        target.mTvColumnNumber = null;
        target.mAdjbtnColumnNumber = null;
        target.mLayoutColumnWidth = null;
        target.mSelectorBtnSelectMode = null;
        target.mBtnMerge = null;
        target.mBtnSplit = null;
        target.mTvCurrentContent = null;
        target.mBtnEditCurrentContent = null;
        target.mTvFontType = null;
        target.mBtnFontTypeSelected = null;
        target.mTvTextSize = null;
        target.mTextSizeAdjbtn = null;
        target.mSwitchBtnBold = null;
        target.mSwitchBtnItalic = null;
        target.mSwitchBtnUnderline = null;
        target.mSwitchBtnStrikethrough = null;
        target.mLayoutCell = null;
        target.mSelectorBtnHAlignment = null;
        target.mSelectorBtnVAlignment = null;
        target.mSelectorBtnRotationAngle = null;
    }
}
