/*
 * Binds the template-type TabLayout by id, and reset clears it.
 */
package com.gallero.xlabel.page.template;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class TemplateActivity$$ViewInjector<T extends TemplateActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_template_layout, "field 'mTabTemplateLayout'");
        target.mTabTemplateLayout = finder.castView(view, R.id.tab_template_layout, "field 'mTabTemplateLayout'");
    }

    @Override public void reset(T target) {
        target.mTabTemplateLayout = null;
    }
}
