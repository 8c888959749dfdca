/*
 * Wires the clear-cache dialog's views to its click handler. ButterKnife.inject on a
 * ClearCacheDialog uses this injector to look up four required views by ID. Each click is routed
 * through a debouncing listener to onBtnClick, with the clicked view as the argument.
 */
package com.gallero.xlabel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class ClearCacheDialog$$ViewInjector<T extends ClearCacheDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this ID; the string only names the binding in
    // that error.
    view = finder.findRequiredView(source, R.id.btn_negative, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_positive, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_layout, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    // dialog_layout gets a listener too, although onBtnClick takes no action for it.
    view = finder.findRequiredView(source, R.id.dialog_layout, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
  }

  /**
   * No fields are bound here, only listeners, so there is nothing to clear.
   */
  @Override public void reset(T target) {
  }
}
