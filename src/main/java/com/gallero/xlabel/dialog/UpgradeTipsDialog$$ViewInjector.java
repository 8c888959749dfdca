/*
 * Hooks the upgrade dialog's cancel and confirm buttons to its single click handler. Each button
 * is looked up by id, failing if absent, and gets a debouncing listener that forwards the view.
 */
package com.gallero.xlabel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class UpgradeTipsDialog$$ViewInjector<T extends UpgradeTipsDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
  }

  /**
   * Empty because inject stores no view references in fields.
   */
  @Override public void reset(T target) {
  }
}
