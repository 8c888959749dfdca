/*
 * Wires BluetoothConnectionActivity to its layout. The device list, the current-device name and
 * the connected and disconnected panels are assigned to the activity's fields. The disconnect and
 * refresh buttons both forward clicks to the activity's single onClick, which tells them apart by
 * view id.
 */
package com.gallero.xlabel.page.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class BluetoothConnectionActivity$$ViewInjector<T extends BluetoothConnectionActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails with the quoted description if that id is missing from the layout.
        target.mDeviceList = finder.castView((View)finder.findRequiredView(source, R.id.device_list, "field 'mDeviceList'"), R.id.device_list, "field 'mDeviceList'");
        target.mTvCurrentBleName = finder.castView((View)finder.findRequiredView(source, R.id.tv_current_ble_name, "field 'mTvCurrentBleName'"), R.id.tv_current_ble_name, "field 'mTvCurrentBleName'");
        target.mLayoutConnected = finder.castView((View)finder.findRequiredView(source, R.id.layout_connected, "field 'mLayoutConnected'"), R.id.layout_connected, "field 'mLayoutConnected'");
        target.mLayoutDisconnected = finder.castView((View)finder.findRequiredView(source, R.id.layout_disconnected, "field 'mLayoutDisconnected'"), R.id.layout_disconnected, "field 'mLayoutDisconnected'");
        ((View) finder.findRequiredView(source, R.id.btn_disconnect, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_refresh, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the four fields are cleared; the button listeners set in inject stay on their views.
     */
    @Override public void reset(T target) {
        target.mDeviceList = null;
        target.mTvCurrentBleName = null;
        target.mLayoutConnected = null;
        target.mLayoutDisconnected = null;
    }
}
