/*
 * Binds the login screen's views onto a LoginActivity instance and sends clicks from seven of them
 * to its onBtnClick. inject looks up each view by resource id in source, casts it to the field's
 * type and stores it on target. Each click is wrapped in a DebouncingOnClickListener. reset clears
 * the stored view fields again. inject must run once the layout exists and before the activity
 * reads its view fields.
 */
package com.gallero.xlabel.page.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name when the id is absent from source;
    // castView then checks that the view fits the field's declared type.
    target.etLoginPhone = finder.castView(finder.findRequiredView(source, R.id.et_login_phone, "field 'etLoginPhone'"), R.id.et_login_phone, "field 'etLoginPhone'");
    target.etLoginPassword = finder.castView(finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'"), R.id.et_login_password, "field 'etLoginPassword'");
    // One local is reused for every view that needs both a field and a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBtnClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing listener ignores repeat clicks arriving in quick succession, so a double tap
    // does not reach onBtnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onBtnClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onBtnClick'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_wechat_login, "field 'ibWechatLogin' and method 'onBtnClick'");
    target.ibWechatLogin = finder.castView(view, R.id.ib_wechat_login, "field 'ibWechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_qq_login, "field 'ibQQLogin' and method 'onBtnClick'");
    target.ibQQLogin = finder.castView(view, R.id.ib_qq_login, "field 'ibQQLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The checkbox gets a field but no listener; its checked state is only read when the login
    // button is pressed.
    target.checkBox = finder.castView(finder.findRequiredView(source, R.id.privacy_confirm, "field 'checkBox'"), R.id.privacy_confirm, "field 'checkBox'");
    // The agreement and policy texts get listeners but no fields, so reset has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'onBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  /**
   * Only the eight view fields are nulled; the click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.etLoginPhone = null;
    target.etLoginPassword = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForgetPassword = null;
    target.ibWechatLogin = null;
    target.ibQQLogin = null;
    target.checkBox = null;
  }
}
