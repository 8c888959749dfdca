/*
 * Wires the move-group dialog's views after its layout is set: the cancel and confirm buttons and
 * the group list are looked up by id, cast and stored in the dialog's fields. Both buttons get a
 * debouncing click listener that forwards to the same handler. reset clears the three stored
 * references.
 */
package com.gallero.xlabel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class TemplateMoveGroupsDialog$$ViewInjector<T extends TemplateMoveGroupsDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the message names the field
    // and method that needed it.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onOperateBtnClick'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // Cancel and confirm share one handler, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onOperateBtnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onOperateBtnClick'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onOperateBtnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_group, "field 'mRvGroup'");
    target.mRvGroup = finder.castView(view, R.id.rv_group, "field 'mRvGroup'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in inject stay attached to
   * the views.
   */
  @Override public void reset(T target) {
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mRvGroup = null;
  }
}
