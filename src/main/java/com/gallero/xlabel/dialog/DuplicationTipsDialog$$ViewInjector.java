/*
 * Routes clicks on DuplicationTipsDialog's cancel and confirm views to its onBtnClick. Each goes
 * through a debouncing listener that ignores a repeat click arriving before the first is handled.
 * Both IDs must exist in the layout or inject fails.
 */
package com.gallero.xlabel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class DuplicationTipsDialog$$ViewInjector<T extends DuplicationTipsDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onBtnClick'");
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
   * Holds no view fields, so nothing is cleared.
   */
  @Override public void reset(T target) {
  }
}
