/*
 * Robolectric tests that start the app's screens and check what they show, start and store. They
 * cover the launch screen's timed hand-over to IndexActivity, the agreement and privacy links on
 * three screens, the bottom tabs and the double back press, the printer-status icon, the settings
 * summary across login and logout, and MainActivity's buttons. Each test puts the Hawk values it
 * needs before building an activity and advances the main looper through idle, idleUntil or
 * ShadowLooper. It then reads results through Robolectric shadows: the next started activity, the
 * latest dialog and toast, and captured logs. The get and post helpers reach the AppTest server
 * over plain HttpURLConnection requests.
 */
package com.gallero.xlabel;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallero.xlabel.bean.FontDataBean;
import com.gallero.xlabel.event.CommonEvent;
import com.gallero.xlabel.page.BootPageActivity;
import com.gallero.xlabel.page.IndexActivity;
import com.gallero.xlabel.page.MainActivity;
import com.gallero.xlabel.page.add.AddFragment;
import com.gallero.xlabel.page.auth.LoginActivity;
import com.gallero.xlabel.page.setting.BluetoothConnectionActivity;
import com.gallero.xlabel.page.setting.DeviceConnectionActivity;
import com.gallero.xlabel.page.setting.SettingFragment;
import com.gallero.xlabel.page.template.TemplateFragment;
import com.gallero.xlabel.page.web.MainWebViewActivity;
import com.gallero.xlabel.util.XlabelPrintUtil;
import com.orhanobut.hawk.Hawk;

import net.posprinter.service.PosprinterService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up and the main screen's shell: splash, agreement links, tabs, printer status, settings summary, test screen. */
public class StartupTest extends AppTest {

    @Test
    public void laterLaunchesOpenTheMainScreenAfterTwoSeconds() throws Exception {
        // Storing privacy_tips as false marks the first-run tips as seen, and the next assertion
        // requires that the boot page then shows no dialog.
        Hawk.put("privacy_tips", false);
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Advancing the clock 1900 ms and then 100 ms pins the hand-over between 1.9 and 2.0
        // seconds: nothing may start by 1900 ms, and IndexActivity must be started by 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(boot).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(IndexActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
        // The boot page must finish itself once it has started the main screen.
        assertTrue(boot.isFinishing());

        // The test idles until the LitePal font table has rows, and the assertion after the wait
        // carries the message if the table is still empty.
        idleUntil(() -> !LitePal.findAll(FontDataBean.class).isEmpty());
        assertFalse("fonts synced", LitePal.findAll(FontDataBean.class).isEmpty());
        // ShadowLog keeps what was logged during the test, and only the start of a message under
        // the XlabelAPP tag is matched.
        assertTrue("OCR init reported", ShadowLog.getLogsForTag("XlabelAPP").stream()
                .anyMatch(l -> l.msg.startsWith("文字识别初始化")));
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheWebPageForTheLanguage() throws Exception {
        // Language type 4 is expected to select the Korean agreement page from the test server.
        Hawk.put("language_type", 4);
        String agreement = server.url() + "/agreement_korean.html";
        // Fetching the page directly first makes a missing page fail here rather than inside a
        // web-view check.
        assertTrue(get(agreement).contains("<html"));

        // the privacy tips dialog's two links
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        // The tips dialog shows here because privacy_tips is not stored as false in this test. Its
        // text must hold exactly two clickable spans, the agreement first and the privacy policy
        // second.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // Calling onClick runs the span's handler without a touch event, and assertWebPage takes
        // that start off the queue before the second span is clicked.
        spans[0].onClick(content);
        assertWebPage(boot, R.string.TitleUserAgreement, agreement);
        spans[1].onClick(content);
        // The privacy address stays the same whatever the language, while the agreement address
        // follows it, and the same pair is expected on all three screens.
        assertWebPage(boot, R.string.TitlePrivacyPolicy, "http://public.app-vendor.example/static/appPrivacy.html");

        // the login screen's
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user_agreement).performClick();
        // Each click is followed by idle, so anything the click posted has run before the started
        // activity is read.
        idle();
        assertWebPage(login, R.string.TitleUserAgreement, agreement);
        login.findViewById(R.id.tv_privacy_policy).performClick();
        idle();
        assertWebPage(login, R.string.TitlePrivacyPolicy, "http://public.app-vendor.example/static/appPrivacy.html");

        // the settings tab's
        IndexActivity index = startIndex();
        tab(index, 2);
        index.findViewById(R.id.btn_user_agreement).performClick();
        idle();
        assertWebPage(index, R.string.TitleUserAgreement, agreement);
        index.findViewById(R.id.btn_privacy_policy).performClick();
        idle();
        assertWebPage(index, R.string.TitlePrivacyPolicy, "http://public.app-vendor.example/static/appPrivacy.html");
    }

    @Test
    public void bottomTabsSwitchScreensAndTwoBackPressesWithinASecondLeave() {
        IndexActivity index = startIndex();
        // The template tab shows first, and positions 0, 1 and 2 map to TemplateFragment,
        // AddFragment and SettingFragment.
        assertTrue(shown(index) instanceof TemplateFragment);
        tab(index, 1);
        assertTrue(shown(index) instanceof AddFragment);
        tab(index, 2);
        assertTrue(shown(index) instanceof SettingFragment);
        tab(index, 0);
        assertTrue(shown(index) instanceof TemplateFragment);

        // No time passes between the two presses: the first only shows the AgainToTheExit toast
        // and leaves the activity running, and the second finishes it.
        index.onBackPressed();
        assertEquals(index.getString(R.string.AgainToTheExit), ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        index.onBackPressed();
        assertTrue(index.isFinishing());
    }

    @Test
    public void printerStatusIconFollowsTheConnectionAndOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registering this component name makes a bindService call for PosprinterService connect
        // with the binder of a service built and created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PosprinterService.class),
                Robolectric.setupService(PosprinterService.class).onBind(null));
        XlabelPrintUtil.getInstance().resetStatus(); // a process-wide singleton: no earlier test's connection
        IndexActivity index = startIndex();
        // The icon and the connect calls are checked only after XlabelPrintUtil reports an
        // operator.
        idleUntil(() -> XlabelPrintUtil.getInstance().getOperator() != null);
        ImageView icon = index.findViewById(R.id.device_connect_status);
        // While disconnected the icon opens DeviceConnectionActivity, and once connected the same
        // icon opens BluetoothConnectionActivity.
        assertIcon(R.drawable.icon_device_disconnect, icon);
        icon.performClick();
        idle();
        assertEquals(DeviceConnectionActivity.class.getName(), next(index));

        // The callback is null, so the test waits on isConnected instead.
        XlabelPrintUtil.getInstance().connectByBle("00:11:22:33:44:55", "P1", null);
        idleUntil(() -> XlabelPrintUtil.getInstance().isConnected());
        assertIcon(R.drawable.icon_device_connect, icon);
        icon.performClick();
        idle();
        assertEquals(BluetoothConnectionActivity.class.getName(), next(index));

        XlabelPrintUtil.getInstance().disconnectCurrentPort(null);
        idleUntil(() -> !XlabelPrintUtil.getInstance().isConnected());
        assertIcon(R.drawable.icon_device_disconnect, icon);
    }

    @Test
    public void settingsTabSummarisesAndFollowsLoginAndLogout() throws Exception {
        // The assertions below expect dpi code 2 to show as 300 dpi and print mode 3 as the CPCL
        // directive label.
        Hawk.put("device_dpi", 2);
        Hawk.put("device_print_mode", 3);
        // With these 2048 bytes alone in the cache folder, the summary reads 2048 / 1024 = 2,
        // shown with two decimals as 2.00KB.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "j8.bin");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        IndexActivity index = startIndex();
        tab(index, 2);
        assertEquals("Version 3.2.3", text(index, R.id.tv_version));
        assertEquals("300 dpi", text(index, R.id.tv_device_dpi));
        assertEquals(index.getString(R.string.tag_mode_cpcl_directive), text(index, R.id.tv_print_mode));
        assertEquals("2.00KB", text(index, R.id.tv_cache_size));
        assertTrue(index.findViewById(R.id.btn_login).isShown());
        assertFalse(index.findViewById(R.id.btn_logout).isShown());

        // The last four digits come from the clock, zero-padded, so a remainder of 42 gives
        // 13800080042, and the number differs between runs.
        String phone = "1380008" + String.format("%04d", System.nanoTime() % 10000);
        post("common/sendCaptcha", "phone", phone, "type", "1");
        // post asserts a code of 200 for both calls, and the registration captcha is read back
        // with StubServer.captchaOf for the same phone.
        post("login/register", "phone", phone, "password", "secret1", "captcha", com.gallero.stubserver.StubServer.captchaOf(phone));
        // Login runs beside the existing IndexActivity, whose settings tab is expected to show the
        // account once login finishes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.privacy_confirm)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        assertEquals(phone, text(index, R.id.tv_user_account));
        assertTrue(index.findViewById(R.id.btn_logout).isShown());
        assertFalse(index.findViewById(R.id.btn_login).isShown());

        // as the account's unregistering ends (UnregisterActivity.onUnregisterSuccess)
        Hawk.put("user_info", null);
        // Clearing the stored user and token and then posting LOGOUT_SUCCESS on the default
        // EventBus must blank the account text and hide the logout button.
        Hawk.put("access_token", "");
        EventBus.getDefault().post(new CommonEvent("LOGOUT_SUCCESS"));
        idle();
        assertEquals("", text(index, R.id.tv_user_account));
        assertFalse(index.findViewById(R.id.btn_logout).isShown());
    }

    @Test
    public void testScreenResizesTheTableAndStepsTheDitherThreshold() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View table = main.findViewById(R.id.base);
        ImageView picture = main.findViewById(R.id.iv_test);
        // Buttons are found by exact label, and after idle lets layout run, button 1 must size the
        // table 600 by 360 and button 2 must size it 300 by 200.
        button(main, "1").performClick();
        idle();
        assertEquals(600, table.getWidth());
        assertEquals(360, table.getHeight());
        button(main, "2").performClick();
        idle();
        assertEquals(300, table.getWidth());
        assertEquals(200, table.getHeight());

        // Buttons 3 to 6 are read without idling, so their images must be set during the click.
        // Buttons 3 and 4 must give pure black and white, 5 must differ from 4, and 6 must match 4
        // again.
        button(main, "3").performClick();
        assertBlackAndWhite(shownBitmap(picture));
        button(main, "4").performClick();
        Bitmap at128 = shownBitmap(picture);
        assertBlackAndWhite(at128);
        button(main, "5").performClick();
        // Bitmap.sameAs compares size, config and every pixel, so one changed pixel is enough to
        // tell the two images apart.
        assertFalse("threshold 129 dithers otherwise", shownBitmap(picture).sameAs(at128));
        button(main, "6").performClick();
        assertTrue("back at 128", shownBitmap(picture).sameAs(at128));
    }

    private static IndexActivity startIndex() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idle();
        return index;
    }

    private static void tab(IndexActivity index, int position) {
        ((ViewGroup) index.findViewById(R.id.btw_index)).getChildAt(position).performClick();
        idle();
    }

    private static Fragment shown(IndexActivity index) {
        return index.getSupportFragmentManager().findFragmentById(R.id.fl_index);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the queue, so a second call
        // for one start gives null and getComponent would then throw.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The next started activity is the web view with this title and page; also opens it. */
    private static void assertWebPage(Activity from, int title, String url) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("webViewUrl"));
        // The web screen is built from the intent the link sent, so its extras reach it, and the
        // title is looked for among all texts under its decor view.
        MainWebViewActivity web = Robolectric.buildActivity(MainWebViewActivity.class, intent).setup().get();
        assertTrue(texts(web.getWindow().getDecorView()).contains(from.getString(title)));
    }

    private static void assertIcon(int drawable, ImageView icon) {
        // Each getDrawable call gives a new Drawable, but drawables from one resource share a
        // ConstantState, so comparing those shows which resource is displayed.
        assertEquals(icon.getContext().getDrawable(drawable).getConstantState(), icon.getDrawable().getConstantState());
    }

    private static Button button(Activity activity, String label) {
        List<View> found = new ArrayList<>();
        // findViewsWithText matches any text containing the label while ignoring case, so "1"
        // could also match "10". The loop therefore keeps only a Button whose whole text equals
        // the label.
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static Bitmap shownBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void assertBlackAndWhite(Bitmap bitmap) {
        boolean black = false, white = false;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // Pixels are packed ARGB ints, so only fully opaque pure black and pure white
                // pass. A grey pixel fails the inner assertion, and a one-colour image fails the
                // last one.
                black |= pixel == 0xFF000000;
                white |= pixel == 0xFFFFFFFF;
                assertTrue(pixel == 0xFF000000 || pixel == 0xFFFFFFFF);
            }
        }
        assertTrue(black && white);
    }

    private static String get(String url) throws Exception {
        // getInputStream throws for statuses of 400 and above, so an error page fails the test
        // instead of being returned.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** A form POST to the backend replacement, as the app's Retrofit calls send it. */
    private static String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // Fields are name and value pairs in turn, and only values are URL-encoded, so ("type",
        // "1", "phone", "138") becomes type=1&phone=138. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String body = new String(readAll(in), StandardCharsets.UTF_8);
            // The whole body is the failure message, so a refused request shows the server's
            // reply.
            assertTrue(body, body.contains("\"code\":200"));
            return body;
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
