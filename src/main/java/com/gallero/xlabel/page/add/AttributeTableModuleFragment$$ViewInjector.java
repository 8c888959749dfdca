/*
 * Binds each widget of the table attribute panel to its field on the fragment, resolving every
 * view by resource id from the given source. Five click targets are wired to the fragment's single
 * onClick: merge, split, edit content, copy and paste. Each call goes through a debouncing
 * listener, so rapid repeat taps are dropped. inject must run before the fragment touches any of
 * these fields. reset clears the fields again but leaves the click listeners on the views. Both
 * methods act only on fields the fragment declares package-private, which is why this class sits
 * in the same package.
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

/**
 * Generic over subclasses of the fragment, so one injector also serves any subclass that keeps
 * these field names.
 */
public class AttributeTableModuleFragment$$ViewInjector<T extends AttributeTableModuleFragment> implements ButterKnife.Injector<T> {

    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids fails at once with
     * an exception instead of leaving a null field. The quoted descriptions are used only to build
     * that exception's message.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // castView checks the found view against the field's declared type. For example, if
        // tv_row_number were not a TextView, injection would fail here rather than later at the
        // first setText call.
        target.mTvRowNumber = finder.castView(finder.findRequiredView(source, R.id.tv_row_number, "field 'mTvRowNumber'"), R.id.tv_row_number, "field 'mTvRowNumber'");
        target.mAdjbtnRowNumber = finder.castView(finder.findRequiredView(source, R.id.adjbtn_row_number, "field 'mAdjbtnRowNumber'"), R.id.adjbtn_row_number, "field 'mAdjbtnRowNumber'");
        target.mSwitchBtnLockLocation = finder.castView(finder.findRequiredView(source, R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'"), R.id.switch_btn_lock_location, "field 'mSwitchBtnLockLocation'");
        target.mSwitchBtnTakePrint = finder.castView(finder.findRequiredView(source, R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'"), R.id.switch_btn_take_print, "field 'mSwitchBtnTakePrint'");
        target.mLayoutRowHeight = finder.castView(finder.findRequiredView(source, R.id.layout_row_height, "field 'mLayoutRowHeight'"), R.id.layout_row_height, "field 'mLayoutRowHeight'");
        target.mBtnLocationCenterHor = finder.castView(finder.findRequiredView(source, R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'"), R.id.btn_location_center_hor, "field 'mBtnLocationCenterHor'");
        target.mBtnLocationCenterVer = finder.castView(finder.findRequiredView(source, R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'"), R.id.btn_location_center_ver, "field 'mBtnLocationCenterVer'");
        target.mTvBorderWidth = finder.castView(finder.findRequiredView(source, R.id.tv_border_width, "field 'mTvBorderWidth'"), R.id.tv_border_width, "field 'mTvBorderWidth'");
        target.mAdjbtnBorderWidth = finder.castView(finder.findRequiredView(source, R.id.adjbtn_border_width, "field 'mAdjbtnBorderWidth'"), R.id.adjbtn_border_width, "field 'mAdjbtnBorderWidth'");
        target.mTvColumnNumber = finder.castView(finder.findRequiredView(source, R.id.tv_column_number, "field 'mTvColumnNumber'"), R.id.tv_column_number, "field 'mTvColumnNumber'");
        target.mAdjbtnColumnNumber = finder.castView(finder.findRequiredView(source, R.id.adjbtn_column_number, "field 'mAdjbtnColumnNumber'"), R.id.adjbtn_column_number, "field 'mAdjbtnColumnNumber'");
        target.mLayoutColumnWidth = finder.castView(finder.findRequiredView(source, R.id.layout_column_width, "field 'mLayoutColumnWidth'"), R.id.layout_column_width, "field 'mLayoutColumnWidth'");
        target.mSelectorBtnSelectMode = finder.castView(finder.findRequiredView(source, R.id.selector_btn_select_mode, "field 'mSelectorBtnSelectMode'"), R.id.selector_btn_select_mode, "field 'mSelectorBtnSelectMode'");
        // One local is reused for each view that needs both a field and a click listener, so the
        // view is looked up once and used for both steps.
        View view;
        view = finder.findRequiredView(source, R.id.btn_merge, "field 'mBtnMerge' and method 'onClick'");
        target.mBtnMerge = finder.castView(view, R.id.btn_merge, "field 'mBtnMerge'");
        // DebouncingOnClickListener drops a second click that arrives before the first has
        // finished dispatching. A double tap on merge therefore calls merge only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All buttons share one handler, which branches on the view id. A new button needs
                // its own case there or its clicks are silently ignored.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_split, "field 'mBtnSplit' and method 'onClick'");
        target.mBtnSplit = finder.castView(view, R.id.btn_split, "field 'mBtnSplit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Holds the selected cell's text, which the fragment later reads back when copying.
        target.mTvCurrentContent = finder.castView(finder.findRequiredView(source, R.id.tv_current_content, "field 'mTvCurrentContent'"), R.id.tv_current_content, "field 'mTvCurrentContent'");
        view = finder.findRequiredView(source, R.id.btn_edit_current_content, "field 'mBtnEditCurrentContent' and method 'onClick'");
        target.mBtnEditCurrentContent = finder.castView(view, R.id.btn_edit_current_content, "field 'mBtnEditCurrentContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvFontType = finder.castView(finder.findRequiredView(source, R.id.tv_font_type, "field 'mTvFontType'"), R.id.tv_font_type, "field 'mTvFontType'");
        target.mBtnFontTypeSelected = finder.castView(finder.findRequiredView(source, R.id.btn_font_type_selected, "field 'mBtnFontTypeSelected'"), R.id.btn_font_type_selected, "field 'mBtnFontTypeSelected'");
        target.mTvTextSize = finder.castView(finder.findRequiredView(source, R.id.tv_text_size, "field 'mTvTextSize'"), R.id.tv_text_size, "field 'mTvTextSize'");
        target.mTextSizeAdjbtn = finder.castView(finder.findRequiredView(source, R.id.text_size_adjbtn, "field 'mTextSizeAdjbtn'"), R.id.text_size_adjbtn, "field 'mTextSizeAdjbtn'");
        target.mSwitchBtnBold = finder.castView(finder.findRequiredView(source, R.id.switch_btn_bold, "field 'mSwitchBtnBold'"), R.id.switch_btn_bold, "field 'mSwitchBtnBold'");
        target.mSwitchBtnItalic = finder.castView(finder.findRequiredView(source, R.id.switch_btn_italic, "field 'mSwitchBtnItalic'"), R.id.switch_btn_italic, "field 'mSwitchBtnItalic'");
        target.mSwitchBtnUnderline = finder.castView(finder.findRequiredView(source, R.id.switch_btn_underline, "field 'mSwitchBtnUnderline'"), R.id.switch_btn_underline, "field 'mSwitchBtnUnderline'");
        target.mSwitchBtnStrikethrough = finder.castView(finder.findRequiredView(source, R.id.switch_btn_strikethrough, "field 'mSwitchBtnStrikethrough'"), R.id.switch_btn_strikethrough, "field 'mSwitchBtnStrikethrough'");
        // The cell settings container, whose visibility the fragment toggles by select mode.
        target.mLayoutCell = finder.castView(finder.findRequiredView(source, R.id.layout_cell, "field 'mLayoutCell'"), R.id.layout_cell, "field 'mLayoutCell'");
        target.mSelectorBtnHAlignment = finder.castView(finder.findRequiredView(source, R.id.selector_btn_h_alignment, "field 'mSelectorBtnHAlignment'"), R.id.selector_btn_h_alignment, "field 'mSelectorBtnHAlignment'");
        target.mSelectorBtnVAlignment = finder.castView(finder.findRequiredView(source, R.id.selector_btn_v_alignment, "field 'mSelectorBtnVAlignment'"), R.id.selector_btn_v_alignment, "field 'mSelectorBtnVAlignment'");
        target.mSelectorBtnRotationAngle = finder.castView(finder.findRequiredView(source, R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'"), R.id.selector_btn_rotation_angle, "field 'mSelectorBtnRotationAngle'");
        // Copy and paste have no field, only a listener, so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_copy_data_content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Paste goes through the same onClick as copy; the fragment tells them apart by view id.
        view = finder.findRequiredView(source, R.id.btn_paste_data_content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every field set in inject so the fragment holds no views after its view is torn down.
     * Listeners stay on the views themselves, so any code that runs after reset must not assume
     * these fields are set.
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
