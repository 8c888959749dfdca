/*
 * Binds the folder screen's list field to the view with id rv_doc. findRequiredView fails if that
 * view is absent, and reset sets the field back to null.
 */
package com.gallero.xlabel.function;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class XlabelFolderActivity$$ViewInjector<T extends XlabelFolderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_doc, "field 'rvDoc'");
    target.rvDoc = finder.castView(view, R.id.rv_doc, "field 'rvDoc'");
  }

  @Override public void reset(T target) {
    target.rvDoc = null;
  }
}
