/*
 * Second step of registration or password reset, reached from AuthStep1Activity with the type,
 * phone and captcha as intent extras. The user enters the password twice, and after local checks
 * the matching worker sends it. Either success callback posts mRunnable, which opens LoginActivity
 * with the phone half a second later. Failures only show the server message and leave the form
 * open.
 */
package com.gallero.xlabel.page.auth;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.gallero.xlabel.R;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.TextCheckUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.util.text_filter.ChineseFilter;
import com.gallero.xlabel.util.text_filter.SpaceFilterUtil;
import com.gallero.xlabel.worker.auth.RegisterV2P;
import com.gallero.xlabel.worker.auth.RegisterWordker;
import com.gallero.xlabel.worker.auth.ResetPwdV2P;
import com.gallero.xlabel.worker.auth.ResetPwdWorker;

public class AuthStep2Activity extends XlabelActivity implements RegisterV2P.IView, ResetPwdV2P.IView {

    EditText etAuthPassword;
    EditText etAuthPasswordAgain;
    /**
     * Stays 0 if the intent lacks the type, in which case onClick ignores every press.
     */
    private int currentType;
    private String phone;
    private String captcha;

    private RegisterWordker registerWordker;
    private ResetPwdWorker resetPwdWorker;
    private Handler handler;


    @Override
    protected int layoutId() {
        return R.layout.activity_auth_step2;
    }

    @Override
    protected void initData() {

        super.initData();
        addPresenter(registerWordker = new RegisterWordker());
        addPresenter(resetPwdWorker = new ResetPwdWorker());
        handler = new Handler();
        if (getIntent() != null) {
            currentType = getIntent().getIntExtra(AuthStep1Activity.KEY_TYPE, 0);
            phone = getIntent().getStringExtra("INTENT_PHONE_KEY");
            captcha = getIntent().getStringExtra("INTENT_CAPTCHA_KEY");
        }

    }

    public void onClick() {

        if (currentType == AuthStep1Activity.TYPE_REGISTER || currentType == AuthStep1Activity.TYPE_FORGET_PASSWORD) {
            String password = etAuthPassword.getText().toString();
            String passwordAgain = etAuthPasswordAgain.getText().toString();
            tryingRegisterOrResetPwd(password, passwordAgain);
        }


    }


    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty first
     * field, empty second field, mismatch, then TextCheckUtil's password rule. Two different
     * entries therefore never reach the rule check.
     */
    private void tryingRegisterOrResetPwd(String password, String passwordAgain) {

        if (TextUtils.isEmpty(password)) {
            XlabelToastUtil.show(R.string.tip_please_input_password);
            return;
        }
        if (TextUtils.isEmpty(passwordAgain)) {
            XlabelToastUtil.show(R.string.tip_please_input_password_again);
            return;

        }

        if (!password.equals(passwordAgain)) {
            //两次密码输入不一致
            XlabelToastUtil.show(R.string.tip_password_input_no_equals);
            return;
        }

        if (!TextCheckUtil.isPasswordInfo(password)) {
            XlabelToastUtil.show(R.string.tip_password_error);
            return;
        }


        // Any type other than TYPE_REGISTER is treated as a reset here, since onClick only calls
        // in with the two known types.
        if (currentType == AuthStep1Activity.TYPE_REGISTER) {
            //注册
            registerWordker.register(phone, password, captcha);

        } else {
            //重置密码
            resetPwdWorker.resetPwd(phone, password, passwordAgain);
        }

    }


    @Override
    protected void initComponent() {
        super.initComponent();


    }

    @Override
    protected void initListener() {
        // Both fields get the same 30 character cap plus ChineseFilter and SpaceFilterUtil, so
        // their text is filtered the same way before the equality check compares them.
        super.initListener();

        //限制密码最长30位
        etAuthPassword.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30),
                new ChineseFilter(),
                new SpaceFilterUtil()
        });

        //限制密码最长30位
        etAuthPasswordAgain.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30),
                new ChineseFilter(),
                new SpaceFilterUtil()
        });

    }

    @Override
    public void registerSuccess(DefaultResult bean) {
        XlabelToastUtil.show(R.string.tip_rigister_success);
        // The 500 ms delay keeps the success toast on screen before the login screen opens.
        handler.postDelayed(mRunnable, 500);
    }

    @Override
    public void registerFailed(String code, String msg) {
        // The form stays filled, so the user can correct the input and press confirm again.
        XlabelToastUtil.show("" + msg);

    }

    @Override
    public void resetPwdSuccess(DefaultResult bean) {
        XlabelToastUtil.show(R.string.tip_reset_pwd_success);
        handler.postDelayed(mRunnable, 500);
    }

    @Override
    public void resetPwdFailed(String code, String msg) {
        XlabelToastUtil.show("" + msg);
    }



    /**
     * Shared by both success paths and kept as a field so that onDestroy can remove it by
     * reference.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_PHONE_KEY", phone);
            gotoActivity(LoginActivity.class, bundle);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Removing the pending runnable stops a destroyed activity from opening LoginActivity.
            handler.removeCallbacks(mRunnable);
            handler = null;
        }

    }
}
