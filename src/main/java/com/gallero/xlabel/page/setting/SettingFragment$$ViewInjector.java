/*
 * Binds the settings fragment's views and clicks to the fragment. inject looks up each view by
 * resource id in source and casts it into the matching field of target. For each button or row the
 * screen reacts to, it also installs a debouncing click listener that forwards the clicked view to
 * onOperationClick, so one switch on the view id handles every click. reset clears only the view
 * fields and leaves the click listeners on the views. inject must run once the layout exists and
 * before the fragment touches any of these fields.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

/**
 * Fields are written directly on target, so they must stay non-private in SettingFragment and this
 * class must stay in the same package.
 */
public class SettingFragment$$ViewInjector<T extends com.gallero.xlabel.page.setting.SettingFragment> implements ButterKnife.Injector<T> {
    /**
     * target is final because each anonymous listener below captures it and calls into it later,
     * when the click happens.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception carrying the description string when the id is
        // absent, so a layout without any one of these ids fails the whole binding instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead'");
        // castView casts to the field's declared type, ImageView here; a view of another type
        // under this id fails at this point with the same description in the message.
        target.ivUserHead = finder.castView(view, R.id.iv_user_head, "field 'ivUserHead'");
        view = finder.findRequiredView(source, R.id.tv_user_account, "field 'tvUserAccount'");
        target.tvUserAccount = finder.castView(view, R.id.tv_user_account, "field 'tvUserAccount'");
        // btn_login both fills a field and gets a click listener, so its description names both;
        // the fragment uses the field to show or hide the button by login state.
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onOperationClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap does not open two screens or two dialogs.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    // The clicked view is passed on unchanged, because onOperationClick tells the
                    // buttons apart only by getId().
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onOperationClick'");
        target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
        target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
        view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'");
        target.tvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'tvCacheSize'");
        view = finder.findRequiredView(source, R.id.tv_device_dpi, "field 'mTvDeviceDpi'");
        target.mTvDeviceDpi = finder.castView(view, R.id.tv_device_dpi, "field 'mTvDeviceDpi'");
        view = finder.findRequiredView(source, R.id.tv_print_mode, "field 'mTvPrintMode'");
        target.mTvPrintMode = finder.castView(view, R.id.tv_print_mode, "field 'mTvPrintMode'");
        // The field name accountAttr differs from the id aboutAccount; the fragment code uses the
        // field name and the layout uses the id.
        view = finder.findRequiredView(source, R.id.aboutAccount, "field 'accountAttr'");
        target.accountAttr = finder.castView(view, R.id.aboutAccount, "field 'accountAttr'");
        view = finder.findRequiredView(source, R.id.accountMore, "field 'accountMore'");
        target.accountMore = finder.castView(view, R.id.accountMore, "field 'accountMore'");
        // From here on the views are click-only: no field is set, so the fragment reaches them
        // only through the view handed to onOperationClick.
        view = finder.findRequiredView(source, R.id.btn_font_management, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_printer_management, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_language_switch, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_help_center, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_feed_back, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_device_connection, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_version_detect, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_clear_cache, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_about_company, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_device_dpi, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_user_agreement, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_privacy_policy, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_print_mode, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_pdf, "method 'onOperationClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onOperationClick(p0);
                }
            });
    }

    /**
     * Nulls exactly the ten fields that inject sets, so the fragment holds no view references
     * after its views go away; the listeners stay on the views and still point at target.
     */
    @Override public void reset(T target) {
        target.ivUserHead = null;
        target.tvUserAccount = null;
        target.btnLogin = null;
        target.btnLogout = null;
        target.mTvVersion = null;
        target.tvCacheSize = null;
        target.mTvDeviceDpi = null;
        target.mTvPrintMode = null;
        target.accountAttr = null;
        target.accountMore = null;
    }
}
