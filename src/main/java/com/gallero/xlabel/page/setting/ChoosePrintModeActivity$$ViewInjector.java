/*
 * Connects ChoosePrintModeActivity to its layout by assigning the receipt, TSC tag and CPCL tag
 * check-mark images to its three fields, and sets all three back to null on reset.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;

public class ChoosePrintModeActivity$$ViewInjector<T extends ChoosePrintModeActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView call fails with the quoted field description when the layout has
        // no view with that id, so every one of these ids must exist in activity_choose_mode.
        target.mIvReceiptsModel = finder.castView((View)finder.findRequiredView(source, R.id.iv_receipts_model, "field 'mIvReceiptsModel'"), R.id.iv_receipts_model, "field 'mIvReceiptsModel'");
        target.mIvTagModeTscDirective = finder.castView((View)finder.findRequiredView(source, R.id.iv_tag_mode_tsc_directive, "field 'mIvTagModeTscDirective'"), R.id.iv_tag_mode_tsc_directive, "field 'mIvTagModeTscDirective'");
        target.mIvTagModeCpclDirective = finder.castView((View)finder.findRequiredView(source, R.id.iv_tag_mode_cpcl_directive, "field 'mIvTagModeCpclDirective'"), R.id.iv_tag_mode_cpcl_directive, "field 'mIvTagModeCpclDirective'");
    }

    @Override public void reset(T target) {
        target.mIvReceiptsModel = null;
        target.mIvTagModeTscDirective = null;
        target.mIvTagModeCpclDirective = null;
    }
}
