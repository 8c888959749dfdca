/*
 * Binds the test image view and table view from the layout into MainActivity's mIvTest and mBase
 * fields, and nulls both on reset.
 */
package com.gallero.xlabel.page;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;
import com.gallero.xlabel.widget.BaseTableView;

public class MainActivity$$ViewInjector<T extends com.gallero.xlabel.page.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_test, "field 'mIvTest'");
    target.mIvTest = finder.castView(view, R.id.iv_test, "field 'mIvTest'");
    view = finder.findRequiredView(source, R.id.base, "field 'mBase'");
    target.mBase = finder.castView(view, R.id.base, "field 'mBase'");
  }

  @Override public void reset(T target) {
    target.mIvTest = null;
    target.mBase = null;
  }
}
