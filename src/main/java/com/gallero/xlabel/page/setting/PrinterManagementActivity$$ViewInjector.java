/*
 * Binds the device name, sleep time and shutdown time text fields of PrinterManagementActivity by
 * id with ButterKnife. inject requires all three to exist in the layout, and reset sets the same
 * fields back to null.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class PrinterManagementActivity$$ViewInjector<T extends PrinterManagementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the failure raised when the id is missing.
    view = finder.findRequiredView(source, R.id.et_device_name, "field 'mEtDeviceName'");
    target.mEtDeviceName = finder.castView(view, R.id.et_device_name, "field 'mEtDeviceName'");
    view = finder.findRequiredView(source, R.id.et_sleep_time, "field 'mEtSleepTime'");
    target.mEtSleepTime = finder.castView(view, R.id.et_sleep_time, "field 'mEtSleepTime'");
    view = finder.findRequiredView(source, R.id.et_off_time, "field 'mEtOffTime'");
    target.mEtOffTime = finder.castView(view, R.id.et_off_time, "field 'mEtOffTime'");
  }

  @Override public void reset(T target) {
    target.mEtDeviceName = null;
    target.mEtSleepTime = null;
    target.mEtOffTime = null;
  }
}
