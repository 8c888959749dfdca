/*
 * Binds three views from the inflated layout onto a TemplateFragment's fields and sends debounced
 * taps on the connection-status icon to the fragment's deviceConnectStatusClick handler. reset
 * clears the same three fields again.
 */
package com.gallero.xlabel.page.template;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class TemplateFragment$$ViewInjector<T extends TemplateFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_template_layout, "field 'mTabTemplateLayout'");
    target.mTabTemplateLayout = finder.castView(view, R.id.tab_template_layout, "field 'mTabTemplateLayout'");
    view = finder.findRequiredView(source, R.id.device_connect_status, "field 'mDeviceConnectStatus' and method 'deviceConnectStatusClick'");
    target.mDeviceConnectStatus = finder.castView(view, R.id.device_connect_status, "field 'mDeviceConnectStatus'");
    // The debouncing listener drops taps that arrive before the previous tap has been handled, so
    // a double tap opens only one connection screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deviceConnectStatusClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner'");
    target.mIvBanner = finder.castView(view, R.id.iv_banner, "field 'mIvBanner'");
  }

  /**
   * Only the fields are cleared here; the click listener stays attached to the view it was set on.
   */
  @Override public void reset(T target) {
    target.mTabTemplateLayout = null;
    target.mDeviceConnectStatus = null;
    target.mIvBanner = null;
  }
}
