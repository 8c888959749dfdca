/*
 * Binds FontManagementActivity's font list RecyclerView as a required view from its layout, and
 * nulls that field again on reset.
 */
package com.gallero.xlabel.page.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class FontManagementActivity$$ViewInjector<T extends FontManagementActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRvFontList = (RecyclerView)finder.castView(finder.findRequiredView(source, R.id.rv_font_list, "field 'mRvFontList'"), R.id.rv_font_list, "field 'mRvFontList'");
  }

  public void reset(T target) {
    target.mRvFontList = null;
  }
}
