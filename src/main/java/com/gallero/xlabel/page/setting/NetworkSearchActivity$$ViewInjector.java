/*
 * Binds the printer list of the network search screen to its field and forwards taps on the search
 * button to the activity's onClick; reset clears the list field.
 */
package com.gallero.xlabel.page.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class NetworkSearchActivity$$ViewInjector<T extends NetworkSearchActivity> implements ButterKnife.Injector<T>{

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mPrinterList = finder.castView(finder.findRequiredView(source, R.id.printerList, "field 'mPrinterList'"), R.id.printerList, "field 'mPrinterList'");
        // The search button gets a listener but no field, so the activity never holds a reference
        // to it.
        view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mPrinterList = null;
    }

}
