/*
 * Binds the help center screen's views to the activity's fields and routes taps on the device
 * chooser row to the activity's onClick. inject looks up the tab strip, pager, chooser row and
 * current-device label by id, and fails with the quoted field description if any is absent. reset
 * clears those four fields.
 */
package com.gallero.xlabel.page.setting;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class HelpCenterActivity$$ViewInjector<T extends HelpCenterActivity> implements ButterKnife.Injector<T>{

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.ll_choose_device, "field 'llChooseDevice' and method 'onClick'");
        target.llChooseDevice = finder.castView(view, R.id.ll_choose_device, "field 'llChooseDevice'");
        // The debouncing listener drops a tap that arrives while an earlier one is still being
        // handled, so one quick double tap opens one dropdown.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCurrentDevice = finder.castView(finder.findRequiredView(source, R.id.tv_current_device, "field 'tvCurrentDevice'"), R.id.tv_current_device, "field 'tvCurrentDevice'");
    }

    @Override
    public void reset(T target) {
        target.tabLayout = null;
        target.viewPager = null;
        target.llChooseDevice = null;
        target.tvCurrentDevice = null;
    }

}
