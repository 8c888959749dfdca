/*
 * Binds LineSpaceSettingDialog's views when ButterKnife.inject is called on it. The et_line_space
 * view is cast and stored in mEtLineSpace. The cancel and confirm buttons both send clicks to the
 * dialog's single onClick, which tells them apart by view id. reset clears the stored field.
 */
package com.gallero.xlabel.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class LineSpaceSettingDialog$$ViewInjector<T extends com.gallero.xlabel.dialog.LineSpaceSettingDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEtLineSpace = finder.castView(finder.findRequiredView(source, R.id.et_line_space, "field 'mEtLineSpace'"), R.id.et_line_space, "field 'mEtLineSpace'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    // DebouncingOnClickListener drops a rapid repeat tap, so a quick double tap does not reach
    // onClick twice in a row.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mEtLineSpace = null;
  }
}
