/*
 * Binds AuthStep2Activity's two password fields onto the target and routes clicks on the confirm
 * button to target.onClick, which takes no view because only this one button is wired.
 */
package com.gallero.xlabel.page.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class AuthStep2Activity$$ViewInjector<T extends AuthStep2Activity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_auth_password, "field 'etAuthPassword'");
        target.etAuthPassword = finder.castView(view, R.id.et_auth_password, "field 'etAuthPassword'");
        view = finder.findRequiredView(source, R.id.et_auth_password_again, "field 'etAuthPasswordAgain'");
        target.etAuthPasswordAgain = finder.castView(view, R.id.et_auth_password_again, "field 'etAuthPasswordAgain'");
        // The confirm button is looked up only to attach its listener and is never stored, so
        // reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick();
            }
        });

    }

    @Override
    public void reset(T target) {
        target.etAuthPassword = null;
        target.etAuthPasswordAgain = null;
    }
}
