/*
 * Binds the fragment's view fields to views in the layout and wires its click handlers, using
 * ButterKnife's Finder to look up each id in source. inject assigns sixteen fields, finding each
 * by id and casting it to the field's type. It also attaches debounced click listeners that
 * forward four buttons to the fragment's onBtnClick or onClick. reset nulls the same sixteen
 * fields, so it pairs with inject over the life of the views.
 */
package com.gallero.xlabel.page.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;
import com.gallero.xlabel.widget.AdjustmentBtn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;

/**
 * Generic over T, so the binder accepts the fragment or any subclass of it; it only touches the
 * target's package-visible fields and public handler methods.
 */
public class AttributeBgModuleFragment$$ViewInjector<T extends AttributeBgModuleFragment> implements ButterKnife.Injector<T> {
  /**
   * Finder searches source for each id, and target receives the fields and handles the clicks.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string if the id is absent, so
    // every binding here requires the layout to contain all of these ids.
    view = finder.findRequiredView(source, R.id.btn_set_bg, "field 'mBtnSetBg' and method 'onBtnClick'");
    target.mBtnSetBg = finder.castView(view, R.id.btn_set_bg, "field 'mBtnSetBg'");
    // The listener must be attached to the local view before the variable is reused for the next
    // lookup; otherwise it would land on a different view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap reaches onBtnClick once.
        @Override public void doClick(View p0) {
          // Both background buttons share onBtnClick, which tells them apart by the clicked view's
          // id.
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_clear_bg, "field 'mBtnClearBg' and method 'onBtnClick'");
    target.mBtnClearBg = finder.castView(view, R.id.btn_clear_bg, "field 'mBtnClearBg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_h_offset, "field 'mTvHOffset'");
    target.mTvHOffset = finder.castView(view, R.id.tv_h_offset, "field 'mTvHOffset'");
    view = finder.findRequiredView(source, R.id.adjbtn_h_offset, "field 'mAdjbtnHOffset'");
    target.mAdjbtnHOffset = finder.castView(view, R.id.adjbtn_h_offset, "field 'mAdjbtnHOffset'");
    view = finder.findRequiredView(source, R.id.tv_v_offset, "field 'mTvVOffset'");
    target.mTvVOffset = finder.castView(view, R.id.tv_v_offset, "field 'mTvVOffset'");
    view = finder.findRequiredView(source, R.id.adjbtn_v_offset, "field 'mAdjbtnVOffset'");
    target.mAdjbtnVOffset = finder.castView(view, R.id.adjbtn_v_offset, "field 'mAdjbtnVOffset'");
    view = finder.findRequiredView(source, R.id.switch_btn_lock_label, "field 'mSwitchBtnLockLabel'");
    target.mSwitchBtnLockLabel = finder.castView(view, R.id.switch_btn_lock_label, "field 'mSwitchBtnLockLabel'");
    view = finder.findRequiredView(source, R.id.tv_select_excel_file, "field 'mTvSelectExcelFile'");
    target.mTvSelectExcelFile = finder.castView(view, R.id.tv_select_excel_file, "field 'mTvSelectExcelFile'");
    view = finder.findRequiredView(source, R.id.tv_print_speed, "field 'mTvPrintSpeed'");
    target.mTvPrintSpeed = finder.castView(view, R.id.tv_print_speed, "field 'mTvPrintSpeed'");
    view = finder.findRequiredView(source, R.id.adjbtn_print_speed, "field 'mAdjbtnPrintSpeed'");
    target.mAdjbtnPrintSpeed = finder.castView(view, R.id.adjbtn_print_speed, "field 'mAdjbtnPrintSpeed'");
    // This id is taken from the com.gallero.bar4label R class, not the app R class used elsewhere in
    // this method.
    view = finder.findRequiredView(source, com.gallero.bar4label.R.id.selector_btn_print_density, "field 'mSelectorBtnPrintDensity'");
    target.mSelectorBtnPrintDensity = finder.castView(view, com.gallero.bar4label.R.id.selector_btn_print_density, "field 'mSelectorBtnPrintDensity'");
    view = finder.findRequiredView(source, R.id.excel_attribute, "field 'mExcelAttribute'");
    target.mExcelAttribute = finder.castView(view, R.id.excel_attribute, "field 'mExcelAttribute'");
    view = finder.findRequiredView(source, R.id.selector_btn_excel_print, "field 'mExcelPrintMode'");
    target.mExcelPrintMode = finder.castView(view, R.id.selector_btn_excel_print, "field 'mExcelPrintMode'");
    view = finder.findRequiredView(source, R.id.excel_page, "field 'mExcelPageRange'");
    target.mExcelPageRange = finder.castView(view, R.id.excel_page, "field 'mExcelPageRange'");
    view = finder.findRequiredView(source, R.id.excel_page_start, "field 'mExcelStartPage'");
    target.mExcelStartPage = finder.castView(view, R.id.excel_page_start, "field 'mExcelStartPage'");
    view = finder.findRequiredView(source, R.id.excel_page_end, "field 'mExcelEndPage'");
    target.mExcelEndPage = finder.castView(view, R.id.excel_page_end, "field 'mExcelEndPage'");
    // The two file buttons are not kept in fields; they are looked up only to attach listeners
    // that call onClick.
    view = finder.findRequiredView(source, R.id.btn_select_file, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_clear_file, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field that inject assigned, so the target holds no view references afterwards;
   * the click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.mBtnSetBg = null;
    target.mBtnClearBg = null;
    target.mTvHOffset = null;
    target.mAdjbtnHOffset = null;
    target.mTvVOffset = null;
    target.mAdjbtnVOffset = null;
    target.mSwitchBtnLockLabel = null;
    target.mTvSelectExcelFile = null;
    target.mTvPrintSpeed = null;
    target.mAdjbtnPrintSpeed = null;
    target.mSelectorBtnPrintDensity = null;
    target.mExcelAttribute = null;
    target.mExcelPrintMode = null;
    target.mExcelPageRange = null;
    target.mExcelStartPage = null;
    target.mExcelEndPage = null;
  }
}
