/*
 * Binds ContentEditDialog's edit field and confirm button into its fields. Clicks on the confirm
 * button and on layout_root are routed to onClick, each through a debouncing listener. Every
 * lookup is required, so inject fails if the layout lacks et_content, btn_confirm or layout_root.
 */
package com.gallero.xlabel.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class ContentEditDialog$$ViewInjector<T extends ContentEditDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    // castView converts the found view to the field's type, EditText here, and fails with the
    // description if it does not fit.
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_root, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    // Nulls the two view fields; the click listeners stay on the views.
    target.mEtContent = null;
    target.mBtnConfirm = null;
  }
}
