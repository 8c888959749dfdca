/*
 * Binds the cancel and confirm views of CloudDuplicationTipsDialog to its onBtnClick. Each uses a
 * debouncing listener, which drops a repeat click that arrives before the first one is handled.
 * Both views are required, so inject fails if the layout is missing either ID.
 */
package com.gallero.xlabel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class CloudDuplicationTipsDialog$$ViewInjector<T extends CloudDuplicationTipsDialog> implements ButterKnife.Injector<T> {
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
   * No fields are bound, so there is nothing to reset.
   */
  @Override public void reset(T target) {
  }
}
