/*
 * Binds DeleteGroupTipsDialog's message text and its cancel and confirm buttons into its fields.
 * Clicks on both buttons go to onBtnClick through debouncing listeners. All three views are
 * required, so inject fails if the layout lacks any of them or if one is not a TextView.
 */
package com.gallero.xlabel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class DeleteGroupTipsDialog$$ViewInjector<T extends DeleteGroupTipsDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_delete_tips_content, "field 'mTvDeleteTipsContent'");
    target.mTvDeleteTipsContent = finder.castView(view, R.id.tv_delete_tips_content, "field 'mTvDeleteTipsContent'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onBtnClick'");
    // The same lookup both fills mBtnCancel and receives the click listener, so one required view
    // covers the field and the method.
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
   * Clears the three view fields; the listeners set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.mTvDeleteTipsContent = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
  }
}
