/*
 * Wires LogoutTipsDialog for ButterKnife.inject. Four views, the negative and positive buttons,
 * rl_layout and dialog_layout, each get a debouncing click listener that forwards to the dialog's
 * onBtnClick, which switches on the view id.
 */
package com.gallero.xlabel.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class LogoutTipsDialog$$ViewInjector<T extends com.gallero.xlabel.dialog.LogoutTipsDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_negative, "method 'onBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_positive, "method 'onBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    // The two layout views are bound like the buttons, so taps on them also reach onBtnClick,
    // where their ids decide the outcome.
    view = finder.findRequiredView(source, R.id.rl_layout, "method 'onBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_layout, "method 'onBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
  }

  /**
   * Empty because inject stores no fields on the dialog.
   */
  @Override public void reset(T target) {
  }
}
