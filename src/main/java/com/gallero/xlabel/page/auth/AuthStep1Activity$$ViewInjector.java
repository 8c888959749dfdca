/*
 * Binds AuthStep1Activity's views from its layout. The phone and code fields and the send-code
 * button are stored on the target. Clicks on both the send-code and next buttons go through
 * DebouncingOnClickListener to target.onClick, which branches on the view id.
 */
package com.gallero.xlabel.page.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class AuthStep1Activity$$ViewInjector<T extends AuthStep1Activity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_auth_phone, "field 'etAuthPhone'");
        target.etAuthPhone = finder.castView(view, R.id.et_auth_phone, "field 'etAuthPhone'");
        view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
        target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
        // The description names both the field and the method because this one view is both stored
        // and used as a click source; findRequiredView fails with this text if the id is absent.
        view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onClick'");
        target.btnSendCode = finder.castView(view, R.id.btn_send_code, "field 'btnSendCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the three stored fields are cleared, since the next button was never assigned to
        // the target.
        target.etAuthPhone = null;
        target.etAuthCode = null;
        target.btnSendCode = null;
    }
}
