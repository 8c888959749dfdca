/*
 * Binds NetworkSettingActivity's layout views to its fields through ButterKnife: inject looks up
 * the IP, mask and gateway text fields, the DHCP switch and the save button, and reset clears the
 * same fields afterwards.
 */
package com.gallero.xlabel.page.setting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class NetworkSettingActivity$$ViewInjector<T extends NetworkSettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // and castView converts the view to the type of the field it is stored in.
    view = finder.findRequiredView(source, R.id.ip, "field 'mIpEdittext'");
    target.mIpEdittext = finder.castView(view, R.id.ip, "field 'mIpEdittext'");
    view = finder.findRequiredView(source, R.id.mask, "field 'mMaskEdittext'");
    target.mMaskEdittext = finder.castView(view, R.id.mask, "field 'mMaskEdittext'");
    view = finder.findRequiredView(source, R.id.gateway, "field 'mGWEdittext'");
    target.mGWEdittext = finder.castView(view, R.id.gateway, "field 'mGWEdittext'");
    view = finder.findRequiredView(source, R.id.dhcp, "field 'mDhcp'");
    target.mDhcp = finder.castView(view, R.id.dhcp, "field 'mDhcp'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    // The debouncing listener drops further taps until the first has been handled, so one press
    // sends a single config request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mIpEdittext = null;
    target.mMaskEdittext = null;
    target.mGWEdittext = null;
    target.mDhcp = null;
  }
}
