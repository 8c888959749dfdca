/*
 * Binds the classification list and the template list of LocalTemplateFragment by id. reset clears
 * both fields so the fragment drops those views.
 */
package com.gallero.xlabel.page.template;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class LocalTemplateFragment$$ViewInjector<T extends LocalTemplateFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if rec_classify is missing, and names mRecClassify in the
        // message.
        view = finder.findRequiredView(source, R.id.rec_classify, "field 'mRecClassify'");
        target.mRecClassify = finder.castView(view, R.id.rec_classify, "field 'mRecClassify'");
        view = finder.findRequiredView(source, R.id.rec_label, "field 'mRecLabel'");
        target.mRecLabel = finder.castView(view, R.id.rec_label, "field 'mRecLabel'");
    }

    @Override public void reset(T target) {
        target.mRecClassify = null;
        target.mRecLabel = null;
    }
}
