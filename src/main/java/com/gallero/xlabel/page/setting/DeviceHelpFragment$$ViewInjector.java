/*
 * Binds the views of a DeviceHelpFragment's layout to its four view fields and clears them again.
 * inject finds each id in the source through the Finder as a required view and casts it to the
 * field's type. reset sets the same fields back to null so the fragment stops holding its views.
 */
package com.gallero.xlabel.page.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class DeviceHelpFragment$$ViewInjector<T extends DeviceHelpFragment>
    implements ButterKnife.Injector<T> {
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name is the description the Finder reports if the view is missing or of
        // the wrong type.
        target.refreshLayout = finder.castView((View) finder
            .findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.rvDeviceHelp = (RecyclerView) finder
            .castView(finder.findRequiredView(source, R.id.rv_device_help,
                "field 'rvDeviceHelp'"), R.id.rv_device_help, "field 'rvDeviceHelp'");
        target.rlBlank = (RelativeLayout) finder
            .castView(finder.findRequiredView(source, R.id.rl_blank,
                "field 'rlBlank'"), R.id.rl_blank, "field 'rlBlank'");
        target.tvTip = (TextView) finder
            .castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");

    }

    /**
     * Clears exactly the fields inject sets; a field added there needs a matching line here.
     */
    public void reset(T target) {
        target.refreshLayout = null;
        target.rvDeviceHelp = null;
        target.rlBlank = null;
        target.tvTip = null;
    }
}
