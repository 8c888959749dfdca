/*
 * Binds the bottom tab widget from the layout into IndexActivity's mBtwIndex field and clears it
 * again on reset.
 */
package com.gallero.xlabel.page;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;
import com.gallero.xlabel.widget.BottomTabWidget;

public class IndexActivity$$ViewInjector<T extends com.gallero.xlabel.page.IndexActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.btw_index, "field 'mBtwIndex'");
    target.mBtwIndex = finder.castView(view, R.id.btw_index, "field 'mBtwIndex'");
  }

  @Override public void reset(T target) {
    target.mBtwIndex = null;
  }
}
