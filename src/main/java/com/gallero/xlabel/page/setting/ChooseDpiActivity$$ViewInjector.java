/*
 * Assigns the 203 dpi and 300 dpi check-mark images of the layout to ChooseDpiActivity's fields on
 * inject, and nulls both on reset.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class ChooseDpiActivity$$ViewInjector<T extends ChooseDpiActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is absent from the layout.
        target.mIv203Dpi = finder.castView((View)finder.findRequiredView(source, R.id.iv_203_dpi, "field 'mIv203Dpi'"), R.id.iv_203_dpi, "field 'mIv203Dpi'");
        target.mIv300Dpi = finder.castView((View)finder.findRequiredView(source, R.id.iv_300_dpi, "field 'mIv300Dpi'"), R.id.iv_300_dpi, "field 'mIv300Dpi'");
    }

    @Override public void reset(T target) {
        target.mIv203Dpi = null;
        target.mIv300Dpi = null;
    }
}
