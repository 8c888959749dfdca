/*
 * Binds OperateGroupsDialog for ButterKnife.inject. The modify-name, delete and cancel buttons are
 * each cast into a field and given a click listener; view_null gets a listener only. Every
 * listener forwards to the dialog's onBtnClick, and reset nulls the three stored fields.
 */
package com.gallero.xlabel.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class OperateGroupsDialog$$ViewInjector<T extends com.gallero.xlabel.dialog.OperateGroupsDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so the layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.btn_modify_group_name, "field 'mBtnModifyGroupName' and method 'onBtnClick'");
    target.mBtnModifyGroupName = finder.castView(view, R.id.btn_modify_group_name, "field 'mBtnModifyGroupName'");
    // The debouncing wrapper ignores further taps until the main thread has handled the first, so
    // one quick burst triggers the group callback only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete_group, "field 'mBtnDeleteGroup' and method 'onBtnClick'");
    target.mBtnDeleteGroup = finder.castView(view, R.id.btn_delete_group, "field 'mBtnDeleteGroup'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onBtnClick'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    // view_null has no field; it is bound only so its taps reach onBtnClick, where they fall to
    // the default case.
    view = finder.findRequiredView(source, R.id.view_null, "method 'onBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mBtnModifyGroupName = null;
    target.mBtnDeleteGroup = null;
    target.mBtnCancel = null;
  }
}
