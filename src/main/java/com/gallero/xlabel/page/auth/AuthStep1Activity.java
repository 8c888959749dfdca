/*
 * Runs the first step of registration or password reset, chosen by the type that initData reads
 * from the intent; initData also creates both workers. The user requests a captcha for an 11-digit
 * phone through SendCaptchaWorker, which answers via sendCaptchaSuccess or sendCaptchaFailed, and
 * on success a 60 second TimeCount locks the send button. On next, a registration goes straight to
 * AuthStep2Activity with the phone and captcha. A reset first checks the captcha with
 * CheckCaptchaWorker and moves on only from checkCaptchaSuccess.
 */
package com.gallero.xlabel.page.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.common.CheckCaptchaV2P;
import com.gallero.xlabel.worker.common.CheckCaptchaWorker;
import com.gallero.xlabel.worker.common.SendCaptchaV2P;
import com.gallero.xlabel.worker.common.SendCaptchaWorker;

public class AuthStep1Activity extends XlabelActivity implements SendCaptchaV2P.IView, CheckCaptchaV2P.IView {

    //手机号
    EditText etAuthPhone;
    //验证码
    EditText etAuthCode;
    //获取验证码
    Button btnSendCode;

    /** 注册 */
    public static final int TYPE_REGISTER = 0x000000000000001;

    /** 忘记密码 */
    public static final int TYPE_FORGET_PASSWORD = 0x000000000000002;
    /** 关联的 key */
    public static final String KEY_TYPE = "key_type";


    /**
     * Zero means no valid type was passed; both tryingSendCaptcha and tryingGoToNextStep then
     * return silently, so neither button does anything.
     */
    private int currentType = 0;
    private SendCaptchaWorker sendCaptchaWorker;
    private CheckCaptchaWorker checkCaptchaWorker;

    @Override
    protected int layoutId() {
        return R.layout.activity_auth_step1;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(sendCaptchaWorker = new SendCaptchaWorker());
        addPresenter(checkCaptchaWorker = new CheckCaptchaWorker());
        if (getIntent() != null) {
            // Falls back to 0 when the extra is missing, for example when the intent carries
            // neither the createRegister nor the createForgetPassword bundle.
            currentType = getIntent().getIntExtra(KEY_TYPE, 0);
        }

    }

    @Override
    protected void initComponent() {
        super.initComponent();


    }

    @Override
    protected void initListener() {
        super.initListener();
        //限制手机号最长11位
        etAuthPhone.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });

        //限制验证码最长6位
        etAuthCode.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });

    }

    /**
     * Both buttons are wired here by the view injector, and the view id picks which flow runs.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            //发送验证码
            case R.id.btn_send_code:
                String phone = etAuthPhone.getText().toString();
                tryingSendCaptcha(phone);
                break;

            //下一步,忘记密码时先校验验证码
            case R.id.btn_next:
                String phone1 = etAuthPhone.getText().toString();
                String captcha = etAuthCode.getText().toString();
                tryingGoToNextStep(phone1, captcha);

                break;
            default:
                break;
        }
    }


    /**
     * 尝试发送验证码
     */
    private void tryingSendCaptcha(String phone) {

        if (TextUtils.isEmpty(phone)) {
            XlabelToastUtil.show(R.string.tip_please_input_phone);
            return;
        }
        // The length filter caps input at 11 characters, so this only catches shorter numbers; a
        // 10-digit entry shows the phone error.
        if (phone.length() != 11) {
            XlabelToastUtil.show(R.string.tip_phone_error);
            return;
        }

        // Checked after the phone checks, so with no type the user still sees phone errors but no
        // request is sent.
        if (currentType == 0) {
            return;
        }

        // The button is locked only once sendCaptchaSuccess arrives, so it stays clickable while
        // this request is pending.
        sendCaptchaWorker.sendCaptcha(phone, currentType);

    }

    /**
     * 尝试进行下一步
     */
    private void tryingGoToNextStep(String phone, String captcha) {

        if (currentType == 0) {
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            XlabelToastUtil.show(R.string.tip_please_input_phone);
            return;
        }
        if (phone.length() != 11) {
            XlabelToastUtil.show(R.string.tip_phone_error);
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            XlabelToastUtil.show(R.string.tip_please_input_captcha);
            return;
        }


        // Registration passes the captcha unverified to step two, which sends it with the register
        // request; a reset verifies it here first and continues in checkCaptchaSuccess.
        if (currentType == TYPE_REGISTER) {//注册
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_TYPE, currentType);
            bundle.putString("INTENT_PHONE_KEY", phone);
            bundle.putString("INTENT_CAPTCHA_KEY", captcha);
            gotoActivity(AuthStep2Activity.class, bundle);
        } else if (currentType == TYPE_FORGET_PASSWORD) {//忘记密码
            checkCaptchaWorker.checkCaptcha(phone, captcha);
        }
    }




    /**
     * Builds the extras a caller attaches to the intent so that initData reads TYPE_REGISTER under
     * KEY_TYPE.
     */
    public static Bundle createRegister() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_REGISTER);
        return bundle;
    }

    public static Bundle createForgetPassword() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_FORGET_PASSWORD);
        return bundle;
    }



    public void onSendCode(View view) {
        LogUtil.e(TAG, "发送验证码");
    }


    public void onNextRegisterStep(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, currentType);
        gotoActivity(AuthStep2Activity.class, bundle);
    }

    @Override
    public void sendCaptchaSuccess(DefaultResult bean) {
        XlabelToastUtil.show(R.string.tip_send_captcha_success);
        //开启倒计时
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
        cannotSendSmsCode();
    }

    @Override
    public void sendCaptchaFailed(String code, String msg) {

        XlabelToastUtil.show("" + msg);
        canSendSmsCode();

    }

    @Override
    public void checkCaptchaSuccess(DefaultResult bean, String phone, String captcha) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, currentType);
        bundle.putString("INTENT_PHONE_KEY", phone);
        bundle.putString("INTENT_CAPTCHA_KEY", captcha);
        gotoActivity(AuthStep2Activity.class, bundle);
    }

    @Override
    public void checkCaptchaFailed(String code, String msg) {
        XlabelToastUtil.show("" + msg);

    }


    /**
     * Counts down while the send button is locked; as an inner class it updates btnSendCode of the
     * enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            canSendSmsCode();

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, so 45300 ms left shows the already-sent text followed by
            // 45s.
            btnSendCode.setText(getString(R.string.text_already_send) + millisUntilFinished / 1000 + "s");
        }
    }


    /**
     * 能够发送验证码
     */
    private void canSendSmsCode() {
        // Together with the styling and label, this forms the enabled state restored by
        // sendCaptchaFailed and onFinish.
        btnSendCode.setClickable(true);
        btnSendCode.setBackgroundResource(R.drawable.bg_shape_border_corners_blue);
        btnSendCode.setTextColor(Color.parseColor("#599FE0"));
        btnSendCode.setText(getString(R.string.get_code));
    }

    /**
     * 不能发送验证码
     */
    private void cannotSendSmsCode() {
        btnSendCode.setClickable(false);
        btnSendCode.setBackgroundResource(R.drawable.bg_shape_border_corners_gray);
        btnSendCode.setTextColor(Color.parseColor("#d8d8d8"));
        // The label is reset to the get-code text here, but the timer's ticks, queued by start,
        // soon overwrite it with the countdown.
        btnSendCode.setText(getString(R.string.get_code));
    }

    private TimeCount timeCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops pending ticks, which would otherwise keep writing to btnSendCode after
        // the activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }


}
