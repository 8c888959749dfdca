/*
 * Binds the about screen's image view into AboutCompanyActivity.mIvAbout on inject, and sets that
 * field back to null on reset.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class AboutCompanyActivity$$ViewInjector<T extends AboutCompanyActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the layout has no iv_about
        // view.
        target.mIvAbout = finder.castView((View)finder.findRequiredView(source, R.id.iv_about, "field 'mIvAbout'"), R.id.iv_about, "field 'mIvAbout'");
    }

    @Override public void reset(T target) {
        target.mIvAbout = null;
    }
}
