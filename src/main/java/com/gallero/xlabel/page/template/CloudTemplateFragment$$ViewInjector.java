/*
 * Finds the template list, the refresh layout and the group list in a CloudTemplateFragment's view
 * and stores each one in the matching field. The finder throws if any id is missing from the
 * layout. reset clears all three fields.
 */
package com.gallero.xlabel.page.template;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class CloudTemplateFragment$$ViewInjector<T extends CloudTemplateFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_template, "field 'mRvTemplate'");
        target.mRvTemplate = finder.castView(view, R.id.rv_template, "field 'mRvTemplate'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rv_group, "field 'mRvGroup'");
        target.mRvGroup = finder.castView(view, R.id.rv_group, "field 'mRvGroup'");
    }

    @Override public void reset(T target) {
        target.mRvTemplate = null;
        target.mRefreshLayout = null;
        target.mRvGroup = null;
    }
}
