/*
 * Binds the edit-template fragment's views once its layout exists. Four image and text views are
 * looked up and cast into the fragment's fields. Ten buttons get click listeners that all forward
 * to the fragment's single onBtnClick handler, which tells them apart by view id. The library's
 * Finder decides where views are searched, so source is whatever root that Finder searches. reset
 * undoes only the field binding.
 */
package com.gallero.xlabel.page.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

/**
 * The type bound T lets inject assign the package-private fields of EditTemplateModuleFragment, or
 * of a subclass, directly.
 */
public class EditTemplateModuleFragment$$ViewInjector<T extends EditTemplateModuleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // view is not the declared field type; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.iv_multiple_mode, "field 'mIvMultipleMode'");
    target.mIvMultipleMode = finder.castView(view, R.id.iv_multiple_mode, "field 'mIvMultipleMode'");
    view = finder.findRequiredView(source, R.id.tv_multiple_mode, "field 'mTvMultipleMode'");
    target.mTvMultipleMode = finder.castView(view, R.id.tv_multiple_mode, "field 'mTvMultipleMode'");
    view = finder.findRequiredView(source, R.id.iv_lock_label, "field 'mIvLockLabel'");
    target.mIvLockLabel = finder.castView(view, R.id.iv_lock_label, "field 'mIvLockLabel'");
    view = finder.findRequiredView(source, R.id.iv_peel_tear, "field 'mIvPeelTear'");
    target.mIvPeelTear = finder.castView(view, R.id.iv_peel_tear, "field 'mIvPeelTear'");
    // Every button below gets its own debouncing listener, and each one calls onBtnClick with the
    // clicked view, so adding a button means adding a case there as well as a block here.
    view = finder.findRequiredView(source, R.id.btn_save_template, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick runs in place of onClick once the debouncing parent lets the tap through, so
        // rapid repeat taps do not reach onBtnClick twice.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_new_template, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save_as_template, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_lock_template, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_print_template, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_copy_element, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_multiple_mode, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_open_template, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_upload_template, "method 'onBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_peel_tear_template, "method 'onBtnClick'");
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
   * reset clears only the four view fields; the listeners set in inject stay on their views and
   * still reference the target through their captured final variable.
   */
  @Override public void reset(T target) {
    target.mIvMultipleMode = null;
    target.mTvMultipleMode = null;
    target.mIvLockLabel = null;
    target.mIvPeelTear = null;
  }
}
