/*
 * Binds EditGroupsDialog's name field and its cancel and confirm buttons into its fields. Clicks
 * on both buttons go to onBtnClick through debouncing listeners. The dialog picks one of three
 * layouts, so each of them must contain et_group_name, btn_cancel and btn_confirm, or inject
 * fails.
 */
package com.gallero.xlabel.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class EditGroupsDialog$$ViewInjector<T extends EditGroupsDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_group_name, "field 'mEtGroupName'");
    // castView fails unless the found view fits the field's type, EditText here.
    target.mEtGroupName = finder.castView(view, R.id.et_group_name, "field 'mEtGroupName'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onBtnClick'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onBtnClick'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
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
   * Nulls all three view fields; the click listeners remain on the views.
   */
  @Override public void reset(T target) {
    target.mEtGroupName = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
  }
}
