/*
 * Binds the views of a WifiConnectionActivity layout to the activity's package-visible fields and
 * sends the connect and disconnect button clicks to its onClick. inject looks up each required
 * view by id in source through the ButterKnife finder. It then casts the view to the field's type
 * and stores it on target. reset clears the same six fields once the views are no longer needed.
 * The quoted string passed with each lookup names the field or method, so a missing view produces
 * a readable error.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class WifiConnectionActivity$$ViewInjector<T extends WifiConnectionActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, so every field set here
        // is non-null after inject returns.
        view = finder.findRequiredView(source, R.id.ip_address, "field 'mIpAddress'");
        target.mIpAddress = finder.castView(view, R.id.ip_address, "field 'mIpAddress'");
        view = finder.findRequiredView(source, R.id.ip_list, "field 'mIpList'");
        target.mIpList = finder.castView(view, R.id.ip_list, "field 'mIpList'");
        view = finder.findRequiredView(source, R.id.tv_current_ip_address, "field 'mTvCurrentIpAddress'");
        target.mTvCurrentIpAddress = finder.castView(view, R.id.tv_current_ip_address, "field 'mTvCurrentIpAddress'");
        view = finder.findRequiredView(source, R.id.layout_connected, "field 'mLayoutConnected'");
        target.mLayoutConnected = finder.castView(view, R.id.layout_connected, "field 'mLayoutConnected'");
        view = finder.findRequiredView(source, R.id.layout_connect, "field 'mLayoutConnect'");
        target.mLayoutConnect = finder.castView(view, R.id.layout_connect, "field 'mLayoutConnect'");
        view = finder.findRequiredView(source, R.id.search, "field 'mSearch'");
        target.mSearch = finder.castView(view, R.id.search, "field 'mSearch'");
        view = finder.findRequiredView(source, R.id.btn_disconnect, "method 'onClick'");
        // DebouncingOnClickListener ignores rapid repeat taps, so one press starts one connect or
        // disconnect request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                // Both buttons call the same target.onClick, which tells them apart by view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_connect, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the view fields are cleared; the click listeners set in inject stay attached to their
     * views.
     */
    @Override public void reset(T target) {
        target.mIpAddress = null;
        target.mIpList = null;
        target.mTvCurrentIpAddress = null;
        target.mLayoutConnected = null;
        target.mLayoutConnect = null;
        target.mSearch = null;
    }
}
