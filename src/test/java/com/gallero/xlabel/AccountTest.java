/*
 * Drives the login, registration, password reset, logout and account deletion screens under
 * Robolectric against the stub server that AppTest starts. Preconditions such as an existing
 * account are made straight through the app's API classes (register, logIn), while the behaviour
 * under test goes through clicks on real views; results are read back from Hawk storage, toasts,
 * dialogs and further API calls. Each test takes its own phone number from freshPhone so accounts
 * on the server never collide. The static Http token header and the Hawk keys carry over between
 * calls, so several tests set them before relying on them.
 */
package com.gallero.xlabel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gallero.bar4label.wxapi.WXEntryActivity;
import com.gallero.stubserver.StubServer;
import com.gallero.xlabel.api.AuthApi;
import com.gallero.xlabel.api.CommonApi;
import com.gallero.xlabel.api.GroupApi;
import com.gallero.xlabel.dto.auth.LoginData;
import com.gallero.xlabel.page.IndexActivity;
import com.gallero.xlabel.page.auth.AuthStep1Activity;
import com.gallero.xlabel.page.auth.AuthStep2Activity;
import com.gallero.xlabel.page.auth.LoginActivity;
import com.gallero.xlabel.page.setting.AccountActivity;
import com.gallero.xlabel.page.setting.SettingFragment;
import com.gallero.xlabel.page.setting.UnregisterActivity;
import com.gallero.xlabel.worker.auth.LoginWorker;
import com.library.base.util.http.Http;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account (JOBS.md 40-46): log in by phone, WeChat and QQ, register, reset the password, log out, delete. */
public class AccountTest extends AppTest {

    /**
     * Counter behind freshPhone; it is static, so it keeps rising across this class's tests.
     */
    private static int lastPhone;

    /** A phone number no earlier test used. */
    private static String freshPhone() {
        // Seven fixed digits plus the counter padded to four: the first call gives 13712000001,
        // and past 9999 the number would grow to twelve digits.
        return String.format("1371200%04d", ++lastPhone);
    }

    /** Registers the phone on the server through the app's API. */
    private static void register(String phone, String password) throws IOException {
        // The code must be sent first so the server holds a captcha for the phone, which captchaOf
        // then reads for register; neither response is checked here.
        Http.createApi(CommonApi.class).sendCode(phone, AuthStep1Activity.TYPE_REGISTER).execute();
        Http.createApi(AuthApi.class).register(phone, password, StubServer.captchaOf(phone)).execute();
    }

    /** Registers and logs in through the server API, keeping the user as LoginActivity does. */
    private static void logIn(String phone, String password) throws IOException {
        register(phone, password);
        LoginData user = Http.createApi(AuthApi.class).login(phone, password).execute().body().getData();
        Hawk.put("user_info", user);
        Hawk.put("access_token", user.getAccessToken());
        // Http's header is static, so every later API call in the test, headerCheck included,
        // carries this token.
        Http.addHeader("accessToken", user.getAccessToken());
    }

    /** The server's answer code to a call that needs the accessToken header. */
    private static int headerCheck() throws IOException {
        // Tests read 200 as the token being accepted and 10001 as the header being absent.
        return Http.createApi(GroupApi.class).getGroupList().execute().body().getCode();
    }

    /** The main screen on its settings tab. */
    private static SettingFragment openSettings() {
        // Builds IndexActivity through resume; the third child of the bottom bar is clicked as the
        // settings tab, and idle lets the fragment transaction commit before the fragment is
        // looked up by its class-name tag.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) index.findViewById(R.id.btw_index)).getChildAt(2).performClick();
        idle();
        return (SettingFragment) index.getSupportFragmentManager().findFragmentByTag(SettingFragment.class.getName());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible; the
        // intent carries the extras a real start would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and returns the toast it shows. */
    private static String click(Activity activity, int id) {
        // Resetting first means the returned text comes from this click; it is null when the click
        // shows no toast.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // idleUntil gives up silently after its limit, so the assertion is what turns a missing
        // toast into a failure.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job40_logInWithPhoneAndPassword() throws Exception {
        String phone = freshPhone();
        register(phone, "secret1");
        // Blanks any token an earlier test left in the static Http headers, so the server sees no
        // valid token before this login.
        Http.addHeader("accessToken", "");
        SettingFragment settings = openSettings();
        View root = settings.getView();
        root.findViewById(R.id.btn_login).performClick();
        // Robolectric only records the started intent, so the test builds LoginActivity from it
        // itself.
        LoginActivity login = start(LoginActivity.class, shadowOf(settings.getActivity()).getNextStartedActivity());

        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "secret1");
        ((CheckBox) login.findViewById(R.id.privacy_confirm)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The activity finishes after the server answers and the user is stored; this waits out
        // that background round trip.
        idleUntil(login::isFinishing);

        LoginData user = Hawk.get("user_info");
        assertEquals(phone, user.getUserPhone());
        assertEquals(user.getAccessToken(), Hawk.get("access_token"));
        // The stored token is already on the request headers, and the settings view built before
        // login now shows the logged-in buttons and the phone.
        assertEquals("later calls carry the token", 200, headerCheck());
        assertEquals(View.GONE, root.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(phone, ((TextView) root.findViewById(R.id.tv_user_account)).getText().toString());
    }

    @Test
    public void job40_loginRefusesBadInputAndWrongPassword() throws Exception {
        String phone = freshPhone();
        register(phone, "secret1");
        LoginActivity login = start(LoginActivity.class, null);

        // Each case breaks exactly one rule with the earlier ones met: empty phone, then a
        // seven-digit phone, then an empty password, then the unchecked privacy box.
        assertEquals(login.getString(R.string.tip_please_input_phone), click(login, R.id.btn_login));
        type(login, R.id.et_login_phone, "1371200");
        type(login, R.id.et_login_password, "secret1");
        assertEquals(login.getString(R.string.tip_phone_error), click(login, R.id.btn_login));
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "");
        assertEquals(login.getString(R.string.tip_please_input_password), click(login, R.id.btn_login));
        type(login, R.id.et_login_password, "secret2");
        assertEquals(login.getString(R.string.do_check), click(login, R.id.btn_login));

        ((CheckBox) login.findViewById(R.id.privacy_confirm)).setChecked(true);
        // With all input valid the request reaches the server, which refuses secret2 and answers
        // with the message shown as a toast.
        click(login, R.id.btn_login);
        waitForToast("Wrong phone number or password");
        assertFalse(login.isFinishing());
        // Nothing is stored when the server refuses.
        assertNull(Hawk.get("user_info"));
    }

    @Test
    public void job41_logInWithWeChat() throws Exception {
        // Points the login worker's WeChat host at the stub server so the code exchange stays
        // local.
        LoginWorker.WECHAT_HOST = server.url();
        LoginActivity login = start(LoginActivity.class, null);
        // Before the package is installed, the click only shows the not-installed toast.
        assertEquals(login.getString(R.string.NoInstallWechat), click(login, R.id.ib_wechat_login));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        // A package record with a one-byte signature is registered so the app's install check
        // passes.
        wechat.signatures = new Signature[]{new Signature(new byte[]{1})};
        shadowOf(login.getPackageManager()).installPackage(wechat);
        click(login, R.id.ib_wechat_login);

        // The WeChat app answers the SendAuth request through WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // freshPhone makes the code unique, so the stub server creates a new user whose nickname
        // is built from the code, as the assertion below expects.
        resp.code = "code" + freshPhone();
        WXEntryActivity entry = start(WXEntryActivity.class, null);
        // The response is handed straight to WXEntryActivity, which finishes itself and passes it
        // on to the waiting LoginActivity.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        idleUntil(login::isFinishing);

        LoginData user = Hawk.get("user_info");
        assertEquals("WeChat user " + resp.code, user.getUserNickName());
        assertEquals(user.getAccessToken(), Hawk.get("access_token"));
    }

    @Test
    public void job42_logInWithQQ() throws Exception {
        // Sets the account the QQ login returns; the id is made unique with freshPhone and the
        // avatar points at the stub server.
        Tencent.setAccount("qq" + freshPhone(), "QQ user", server.url() + "/img/avatar.png");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.ib_qq_login).performClick();
        idleUntil(login::isFinishing);

        LoginData user = Hawk.get("user_info");
        assertEquals("QQ user", user.getUserNickName());
        assertEquals(user.getAccessToken(), Hawk.get("access_token"));
    }

    @Test
    public void job42_cancelledQQLoginIsShown() {
        LoginActivity login = start(LoginActivity.class, null);
        // Delivers a cancelled result for the QQ login request code, as returning from an aborted
        // QQ login would.
        shadowOf(login).callOnActivityResult(Tencent.REQUEST_LOGIN, Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.QQLoginCancel), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void job43_register() throws Exception {
        String phone = freshPhone();
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tv_register).performClick();
        AuthStep1Activity step1 = start(AuthStep1Activity.class, shadowOf(login).getNextStartedActivity());

        type(step1, R.id.et_auth_phone, phone);
        Button send = step1.findViewById(R.id.btn_send_code);
        click(step1, R.id.btn_send_code);
        waitForToast(step1.getString(R.string.tip_send_captcha_success));
        // After a successful send the button stays disabled for the countdown; idleFor moves the
        // main looper's clock 60 seconds ahead so the countdown ends.
        assertFalse("counting down", send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isClickable());

        type(step1, R.id.et_auth_code, StubServer.captchaOf(phone));
        step1.findViewById(R.id.btn_next).performClick();
        AuthStep2Activity step2 = start(AuthStep2Activity.class, shadowOf(step1).getNextStartedActivity());
        type(step2, R.id.et_auth_password, "secret1");
        type(step2, R.id.et_auth_password_again, "secret1");
        click(step2, R.id.btn_confirm);
        waitForToast(step2.getString(R.string.tip_rigister_success));
        // Advances the clock half a second so the delayed return to the login screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        LoginActivity again = start(LoginActivity.class, shadowOf(step2).getNextStartedActivity());
        // The new login screen comes prefilled with the registered phone.
        assertEquals(phone, text(again, R.id.et_login_phone));
        assertEquals(200, Http.createApi(AuthApi.class).login(phone, "secret1").execute().body().getCode());
    }

    @Test
    public void job43_44_authStepsRefuseBadInputAndWrongCaptcha() throws Exception {
        String phone = freshPhone();
        // createRegister supplies the extras that put the step screen in register mode.
        Intent intent = new Intent().putExtras(AuthStep1Activity.createRegister());
        AuthStep1Activity step1 = start(AuthStep1Activity.class, intent);
        assertEquals(step1.getString(R.string.tip_please_input_phone), click(step1, R.id.btn_send_code));
        type(step1, R.id.et_auth_phone, "1371200");
        assertEquals(step1.getString(R.string.tip_phone_error), click(step1, R.id.btn_send_code));
        type(step1, R.id.et_auth_phone, phone);
        assertEquals(step1.getString(R.string.tip_please_input_captcha), click(step1, R.id.btn_next));

        // Register checks the captcha only on the last step.
        type(step1, R.id.et_auth_code, "000000");
        step1.findViewById(R.id.btn_next).performClick();
        AuthStep2Activity step2 = start(AuthStep2Activity.class, shadowOf(step1).getNextStartedActivity());
        assertEquals(step2.getString(R.string.tip_please_input_password), click(step2, R.id.btn_confirm));
        type(step2, R.id.et_auth_password, "secret1");
        assertEquals(step2.getString(R.string.tip_please_input_password_again), click(step2, R.id.btn_confirm));
        type(step2, R.id.et_auth_password_again, "secret2");
        assertEquals(step2.getString(R.string.tip_password_input_no_equals), click(step2, R.id.btn_confirm));
        type(step2, R.id.et_auth_password_again, "secret1");
        click(step2, R.id.btn_confirm);
        waitForToast("Wrong captcha");
        // The refused captcha leaves step 2 open, with no login screen started.
        assertNull(shadowOf(step2).getNextStartedActivity());

        // A forgotten password checks the captcha before the next step.
        register(phone, "secret1");
        AuthStep1Activity forgot = start(AuthStep1Activity.class, new Intent().putExtras(AuthStep1Activity.createForgetPassword()));
        type(forgot, R.id.et_auth_phone, phone);
        click(forgot, R.id.btn_send_code);
        waitForToast(forgot.getString(R.string.tip_send_captcha_success));
        String sent = StubServer.captchaOf(phone);
        // Picks a six-digit code that is sure to differ from the one sent.
        type(forgot, R.id.et_auth_code, sent.equals("000000") ? "111111" : "000000");
        click(forgot, R.id.btn_next);
        waitForToast("Wrong captcha");
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void job44_resetForgottenPassword() throws Exception {
        String phone = freshPhone();
        register(phone, "secret1");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tv_forget_password).performClick();
        AuthStep1Activity step1 = start(AuthStep1Activity.class, shadowOf(login).getNextStartedActivity());

        type(step1, R.id.et_auth_phone, phone);
        click(step1, R.id.btn_send_code);
        waitForToast(step1.getString(R.string.tip_send_captcha_success));
        type(step1, R.id.et_auth_code, StubServer.captchaOf(phone));
        step1.findViewById(R.id.btn_next).performClick();
        // Step 1 finishes only after the server accepts the captcha, so the wait covers that
        // request.
        idleUntil(step1::isFinishing);
        AuthStep2Activity step2 = start(AuthStep2Activity.class, shadowOf(step1).getNextStartedActivity());
        type(step2, R.id.et_auth_password, "secret2");
        type(step2, R.id.et_auth_password_again, "secret2");
        click(step2, R.id.btn_confirm);
        waitForToast(step2.getString(R.string.tip_reset_pwd_success));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        LoginActivity again = start(LoginActivity.class, shadowOf(step2).getNextStartedActivity());
        assertEquals(phone, text(again, R.id.et_login_phone));
        AuthApi api = Http.createApi(AuthApi.class);
        assertEquals(200, api.login(phone, "secret2").execute().body().getCode());
        // Once reset, the old password is refused with 400.
        assertEquals(400, api.login(phone, "secret1").execute().body().getCode());
    }

    /** Confirms the logout dialog of the settings tab and checks the local user is gone. */
    private static void logOutFromSettings() throws Exception {
        SettingFragment settings = openSettings();
        View root = settings.getView();
        root.findViewById(R.id.btn_logout).performClick();
        idle();
        // The confirm dialog is the newest one shown after the logout click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();
        waitForToast(settings.getString(R.string.tip_logout_success));

        assertNull(Hawk.get("user_info"));
        // Logout writes an empty token rather than deleting the key, and headerCheck below shows
        // the header is gone too.
        assertEquals("", Hawk.get("access_token"));
        assertEquals("no token header", 10001, headerCheck());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void job45_logOut() throws Exception {
        logIn(freshPhone(), "secret1");
        logOutFromSettings();
    }

    @Test
    public void job45_logOutClearsTheUserWhenTheServerRefuses() throws Exception {
        logIn(freshPhone(), "secret1");
        // Ends the session on the server first, so the app's own logout request is refused; the
        // local user must still be cleared.
        assertEquals(200, Http.createApi(AuthApi.class).logout().execute().body().getCode());
        logOutFromSettings();
    }

    @Test
    public void job46_deleteAccount() throws Exception {
        String phone = freshPhone();
        logIn(phone, "secret1");
        SettingFragment settings = openSettings();
        View root = settings.getView();
        root.findViewById(R.id.aboutAccount).performClick();
        Intent toAccount = shadowOf(settings.getActivity()).getNextStartedActivity();
        AccountActivity account = start(AccountActivity.class, toAccount);
        assertEquals(phone, text(account, R.id.userPhone));

        account.findViewById(R.id.unregister).performClick();
        Intent toUnregister = shadowOf(account).getNextStartedActivity();
        UnregisterActivity unregister = start(UnregisterActivity.class, toUnregister);
        unregister.findViewById(R.id.btn_unregister).performClick();
        // Confirms in the unregister dialog; deletion runs in the background, so the wait is on
        // the stored user going away.
        unregister.getAlertDialog().getContentView().findViewById(R.id.confirm).performClick();
        idleUntil(() -> Hawk.get("user_info") == null);

        // The newest dialog is the success notice, read from its standard message view.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(unregister.getString(R.string.account_unregister_success),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        assertNull(Hawk.get("user_info"));
        assertEquals("no token header", 10001, headerCheck());
        assertEquals("account gone", 400, Http.createApi(AuthApi.class).login(phone, "secret1").execute().body().getCode());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_login).getVisibility());
        // Hands UnregisterActivity's result back to AccountActivity as the framework would, after
        // which it finishes itself.
        shadowOf(account).receiveResult(toUnregister, shadowOf(unregister).getResultCode(), null);
        assertTrue(account.isFinishing());
    }

    @Test
    public void job46_notLoggedInCannotDeleteAnAccount() {
        SettingFragment settings = openSettings();
        // Logged out, the account entry is not clickable and the delete button is disabled.
        assertFalse(settings.getView().findViewById(R.id.aboutAccount).isClickable());
        UnregisterActivity unregister = start(UnregisterActivity.class, null);
        assertFalse(unregister.findViewById(R.id.btn_unregister).isEnabled());
    }
}
