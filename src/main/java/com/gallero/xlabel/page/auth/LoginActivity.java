/*
 * Runs the login screen: phone and password login, WeChat and QQ authorization, and links to
 * register, password reset and legal pages. Base-class hooks register the event bus, read a phone
 * number to prefill, create LoginWorker and the two SDK clients, and attach input filters, and
 * every click goes through onBtnClick. WeChat login completes through a WeChatLoginEvent on the
 * bus and QQ login through BaseUIListener, and both hand their result to loginWorker. loginWorker
 * answers through the LoginV2P.IView methods, and loginSuccess stores the user and token, sets the
 * HTTP header, broadcasts LOGIN_SUCCESS and closes the screen.
 */
package com.gallero.xlabel.page.auth;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.base.util.LoadingUtil;
import com.library.base.util.LogUtil;
import com.library.base.util.http.Http;
import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.dto.auth.LoginData;
import com.gallero.xlabel.dto.auth.LoginResult;
import com.gallero.xlabel.event.CommonEvent;
import com.gallero.xlabel.event.WeChatLoginEvent;
import com.gallero.xlabel.util.LanguageUtil;
import com.gallero.xlabel.util.TextCheckUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.util.text_filter.ChineseFilter;
import com.gallero.xlabel.util.text_filter.SpaceFilterUtil;
import com.gallero.xlabel.worker.auth.LoginV2P;
import com.gallero.xlabel.worker.auth.LoginWorker;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends XlabelActivity implements LoginV2P.IView {
    /**
     * Written by LoginActivity$$ViewInjector from the same package, so these fields cannot be
     * private.
     */
    EditText etLoginPhone;
    EditText etLoginPassword;
    Button btnLogin;
    TextView tvRegister;
    TextView tvForgetPassword;
    ImageView ibWechatLogin;
    ImageView ibQQLogin;
    AppCompatCheckBox checkBox;

    /**
     * Created in initData and registered through addPresenter; phone, WeChat and QQ logins all go
     * through it.
     */
    private LoginWorker loginWorker;

    /**
     * 微信
     */
    private IWXAPI wxAPI;

    /**
     * QQ
     */
    private Tencent mTencent;
    /**
     * Phone number handed over by the starting screen; null when the extra is missing.
     */
    private String phone;

    @Override
    protected void activityConfigure() {
        super.activityConfigure();

        // Without this registration onWeChatLogin would never receive the WeChatLoginEvent posts.
        registerEventBus();
    }

    @Override
    protected void receiveDataFromPreActivity(Bundle arguments) {
        super.receiveDataFromPreActivity(arguments);

        // Read from the activity's intent, not from arguments.
        phone = getIntent().getStringExtra("INTENT_PHONE_KEY");
    }

    @Override
    protected void initData() {
        super.initData();

        loginWorker = new LoginWorker();
        addPresenter(loginWorker);

        // 微信
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The client is registered here once, so later sendReq calls from onBtnClick go out under
        // this app id.
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");

        // QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        // TextUtils.isEmpty treats both null and "" as empty, so only a real value is put into the
        // field.
        if (!TextUtils.isEmpty(phone)) {
            etLoginPhone.setText(phone);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        List<InputFilter> phoneInputFilter = new ArrayList<>();
        // Caps typed input at 11 characters, the exact length checkLoginCondiction requires.
        phoneInputFilter.add(new InputFilter.LengthFilter(11));
        etLoginPhone.setFilters(phoneInputFilter.toArray(new InputFilter[0]));

        List<InputFilter> psdInputFilter = new ArrayList<>();
        psdInputFilter.add(new InputFilter.LengthFilter(30));
        // Filters run in array order on each edit: the 30-character cap first, then these two.
        psdInputFilter.add(new ChineseFilter());
        psdInputFilter.add(new SpaceFilterUtil());
        etLoginPassword.setFilters(psdInputFilter.toArray(new InputFilter[0]));
    }

    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login: {
                // Both inputs are trimmed first, so a phone typed with surrounding spaces is
                // checked and sent without them.
                checkLoginCondiction(etLoginPhone.getText().toString().trim(), etLoginPassword.getText().toString().trim());
                break;
            }
            case R.id.tv_register : {
                gotoActivity(AuthStep1Activity.class, AuthStep1Activity.createRegister());
                break;
            }
            case R.id.tv_forget_password : {
                gotoActivity(AuthStep1Activity.class, AuthStep1Activity.createForgetPassword());
                break;
            }
            case R.id.ib_wechat_login : {
                // The loading indicator is shown only when WeChat is found; otherwise just a toast
                // appears.
                if (checkIsInstallWechat()) {
                    LoadingUtil.show();

                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "4BarLabel";
                    wxAPI.sendReq(req);
                } else {
                    XlabelToastUtil.show(R.string.NoInstallWechat);
                }

                break;
            }
            case R.id.ib_qq_login : {
                // onError and onCancel in BaseUIListener hide this indicator; on completion it is
                // left to the worker's result callbacks.
                LoadingUtil.show();

                mTencent.login(this, "all", new BaseUIListener());
                break;
            }
            case R.id.tv_user_agreement : {
                LanguageUtil.JumpToWebView(this, getString(R.string.TitleUserAgreement), LanguageUtil.getUrlAgreement());
                break;
            }
            case R.id.tv_privacy_policy : {
                LanguageUtil.JumpToWebView(this, getString(R.string.TitlePrivacyPolicy), LanguageUtil.getUrlPrivacy());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLogin(WeChatLoginEvent event) {
        // Type 1 carries an authorization code that goes to loginWorker; any other type ends the
        // attempt and hides the indicator shown in onBtnClick.
        if (event.getType() == 1) {
            /*
                登录
             */
            loginWorker.loginByWechat(this, event.getCode());
        } else {
            /*
                登录 - 微信错误
            */
            LoadingUtil.hidden();
            XlabelToastUtil.show(R.string.WeChatLoginFailed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is passed to the QQ SDK with a new listener; results matching both
        // codes below are handed to it a second time through handleResultData.
        Tencent.onActivityResultData(requestCode,resultCode,data,new BaseUIListener());
        if (requestCode == 10100) {
            if (resultCode == 11101){
                Tencent.handleResultData(data, new BaseUIListener());
            }
        }
    }

    /**
     * Each use creates a new instance, and all of them report into this activity and its
     * loginWorker.
     */
    private class BaseUIListener implements IUiListener {
        @Override
        public void onComplete(Object object) {
            LogUtil.e(TAG, "登录成功");
            // The indicator stays visible here; hiding it is left to loginSuccess or loginFailed.
            loginWorker.loginByQQ(LoginActivity.this, mTencent, object);
        }

        @Override
        public void onError(UiError uiError) {
            LoadingUtil.hidden();
            XlabelToastUtil.show(R.string.QQLoginError);
            LogUtil.e(TAG, "QQ登录错误");
        }

        @Override
        public void onCancel() {
            LoadingUtil.hidden();
            XlabelToastUtil.show(R.string.QQLoginCancel);
            LogUtil.e(TAG, "QQ登录取消");
        }
    }

    /**
     * Falls back to scanning every installed package when the SDK check reports WeChat missing.
     * The package name is compared case-insensitively, and a null list gives false.
     */
    private boolean checkIsInstallWechat() {
        if (wxAPI.isWXAppInstalled()) {
            return true;
        }

        final PackageManager packageManager = this.getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                final String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty phone, empty
     * password, phone length, password format, then the agreement checkbox. For example, a
     * 10-digit phone with a valid password shows tip_phone_error and never reaches the checkbox.
     */
    private void checkLoginCondiction(String phone, String psd) {
        if (TextUtils.isEmpty(phone)) {
            XlabelToastUtil.show(R.string.tip_please_input_phone);
        } else if (TextUtils.isEmpty(psd)) {
            XlabelToastUtil.show(R.string.tip_please_input_password);
        } else if (phone.length() != 11) {
            XlabelToastUtil.show(R.string.tip_phone_error);
        } else if (!TextCheckUtil.isPasswordInfo(psd)) {
            XlabelToastUtil.show(R.string.tip_password_error);
        } else {
            if (checkBox.isChecked()) {
                // The indicator appears only once every check has passed and the request is sent.
                LoadingUtil.show();
                loginWorker.login(phone, psd);
            } else {
                XlabelToastUtil.show(R.string.do_check);
            }
        }
    }

    @Override
    public void loginSuccess(LoginResult loginResult) {
        LoadingUtil.hidden();
        LoginData userInfo = loginResult.getData();
        // With no data the indicator is already hidden, but nothing is stored and the screen stays
        // open.
        if (userInfo == null) {
            return;
        }
        // Saved under "user_info" and "access_token" through Hawk, and the same token is added as
        // a header for later Http requests.
        Hawk.put("user_info", userInfo);
        Hawk.put("access_token", userInfo.getAccessToken());
        Http.addHeader("accessToken", userInfo.getAccessToken());

        // Posted before finish, so subscribers learn of the login as this screen closes.
        EventBus.getDefault().post(new CommonEvent("LOGIN_SUCCESS"));
        finish();
    }

    @Override
    public void loginFailed(String errorCode, String msg) {
        LoadingUtil.hidden();
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the toast.
        XlabelToastUtil.show("" + msg);
    }

    /**
     * Left empty because this screen shows and hides LoadingUtil itself around each request.
     */
    @Override
    public void beginLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void tokenExpire() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }
}
