/*
 * Binds the USB connection screen: it fills the connected-state layout and the address text into
 * the activity's fields, and makes the disconnect button call onClick through a debouncing
 * listener. reset clears the two fields and leaves the button's listener in place.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class USBConnectionActivity$$ViewInjector<T extends com.gallero.xlabel.page.setting.USBConnectionActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_connected, "field 'mLayoutConnected'");
        target.mLayoutConnected = finder.castView(view, R.id.layout_connected, "field 'mLayoutConnected'");
        view = finder.findRequiredView(source, R.id.tv_current_usb_address, "field 'mTvCurrentUsbAddress'");
        target.mTvCurrentUsbAddress = finder.castView(view, R.id.tv_current_usb_address, "field 'mTvCurrentUsbAddress'");
        // The disconnect button gets no field; only its click is bound.
        view = finder.findRequiredView(source, R.id.btn_disconnect, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    // onClick takes no argument, so the clicked view is dropped here.
                    target.onClick();
                }
            });
    }

    @Override public void reset(T target) {
        target.mLayoutConnected = null;
        target.mTvCurrentUsbAddress = null;
    }
}
