/*
 * Binds PrintConfigDialog for ButterKnife.inject. The copy-count field, the cancel and confirm
 * buttons, the speed seek bar and the density selector are cast into the dialog's fields, and the
 * two buttons forward clicks to onBtnClick. reset nulls all five fields.
 */
package com.gallero.xlabel.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class PrintConfigDialog$$ViewInjector<T extends com.gallero.xlabel.dialog.PrintConfigDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // castView casts the found view to the field's declared type, so a layout view of another type
    // fails here rather than at first use.
    target.mEtPrintCount = finder.castView(finder.findRequiredView(source, R.id.et_print_count, "field 'mEtPrintCount'"), R.id.et_print_count, "field 'mEtPrintCount'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onBtnClick'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // Both buttons share one handler, and onBtnClick picks the action by view id. Debouncing keeps
    // a quick double tap on confirm from reaching onBtnClick twice in a row.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onBtnClick'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    target.mSeekBarPrintSpeed = finder.castView(finder.findRequiredView(source, R.id.seek_bar_print_speed, "field 'mSeekBarPrintSpeed'"), R.id.seek_bar_print_speed, "field 'mSeekBarPrintSpeed'");
    target.mSelectorBtnPrintDensity = finder.castView(finder.findRequiredView(source, com.gallero.bar4label.R.id.selector_btn_print_density, "field 'mSelectorBtnPrintDensity'"), com.gallero.bar4label.R.id.selector_btn_print_density, "field 'mSelectorBtnPrintDensity'");
  }

  @Override public void reset(T target) {
    target.mEtPrintCount = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mSeekBarPrintSpeed = null;
    target.mSelectorBtnPrintDensity = null;
  }
}
