/*
 * Binds the two list views of HistoryTemplateFragment. inject looks up each view by id and casts
 * it into the matching field. reset nulls both fields so the fragment stops holding those views.
 */
package com.gallero.xlabel.page.template;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class HistoryTemplateFragment$$ViewInjector<T extends HistoryTemplateFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and the quoted
        // field name goes into that failure message.
        view = finder.findRequiredView(source, R.id.rv_template, "field 'mRvTemplate'");
        target.mRvTemplate = finder.castView(view, R.id.rv_template, "field 'mRvTemplate'");
        view = finder.findRequiredView(source, R.id.rv_group, "field 'mRvGroup'");
        target.mRvGroup = finder.castView(view, R.id.rv_group, "field 'mRvGroup'");
    }

    @Override public void reset(T target) {
        target.mRvTemplate = null;
        target.mRvGroup = null;
    }
}
