/*
 * Drives the settings tab's screens under Robolectric against the stub server kept in the
 * inherited server field. Each test starts from the splash through startOnSettings, opens child
 * screens with open, and finds dialog or popup views with inWindows. Results are checked through
 * toasts, Hawk values, LitePal rows, files and started intents. The helpers logIn, network and
 * pullDown act as a user, a connectivity change and a finger. Some tests stop the server, or
 * change its shared DATA, and then restart it on the same port or restore the value in a finally
 * block, so later tests see the usual state.
 */
package com.gallero.xlabel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallero.stubserver.StubServer;
import com.gallero.xlabel.api.AuthApi;
import com.gallero.xlabel.api.CommonApi;
import com.gallero.xlabel.bean.FontDataBean;
import com.gallero.xlabel.dialog.ClearCacheDialog;
import com.gallero.xlabel.dialog.UpgradeTipsDialog;
import com.gallero.xlabel.download.DownloadService;
import com.gallero.xlabel.dto.auth.LoginData;
import com.gallero.xlabel.page.BootPageActivity;
import com.gallero.xlabel.page.IndexActivity;
import com.gallero.xlabel.page.add.LogoManagerActivity;
import com.gallero.xlabel.page.auth.AuthStep1Activity;
import com.gallero.xlabel.page.setting.AboutCompanyActivity;
import com.gallero.xlabel.page.setting.FeedbackActivity;
import com.gallero.xlabel.page.setting.FontManagementActivity;
import com.gallero.xlabel.page.setting.HelpCenterActivity;
import com.gallero.xlabel.page.setting.LanguageSwitchActivity;
import com.gallero.xlabel.page.setting.VideoActivity;
import com.gallero.xlabel.util.FileUtil;
import com.gallero.xlabel.util.FontDataManager;
import com.google.gson.JsonObject;
import com.library.base.util.http.Http;
import com.orhanobut.hawk.Hawk;

import com.library.base.util.recyclerview.BaseQuickAdapter;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab's jobs: fonts, language, help, feedback, version, cache and about. */
public class SettingsTest extends AppTest {

    /** The main screen opened by the splash (fonts synced by then) with the settings tab shown. */
    private static IndexActivity startOnSettings() throws InterruptedException {
        // This is the value the privacy dialog's confirm button stores (see StartTest), so this
        // start behaves as one after the terms were accepted.
        Hawk.put("privacy_tips", false);
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        // The boot page syncs the font list into LitePal in the background. Waiting for the first
        // row means every test on the settings tab finds the fonts already stored.
        idleUntil(() -> !LitePal.findAll(FontDataBean.class).isEmpty());
        // This advances the main looper's clock by two seconds, so work the boot page posted with
        // a delay has run before its next started activity is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The main screen is built from the boot page's own intent, so any extras it passed are
        // kept.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                shadowOf(boot).getNextStartedActivity()).setup().get();
        ((ViewGroup) index.findViewById(R.id.btw_index)).getChildAt(2).performClick();
        // Child 2 of the bottom bar, clicked above, is the settings tab. Idling lets the switch
        // finish before callers look up settings views.
        idle();
        return index;
    }

    /** Clicks the view and builds the activity it starts. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        // This idles before reading the intent, so work the click posted to the main looper has
        // run first.
        from.findViewById(viewId).performClick();
        idle();
        // getNextStartedActivity removes the newest recorded intent, so each call consumes it. The
        // class-name check stops the test at once if the click started some other screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the returned activity's views exist and are laid
        // out.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A view with this id in the newest window that has one (dialogs, popups). */
    private static View inWindows(int id) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        String[] names = global.getViewRootNames();
        // Root views are walked from the last registered back to the first. A dialog or popup
        // added after the activity therefore wins when both contain the id.
        for (int i = names.length - 1; i >= 0; i--) {
            View found = global.getRootView(names[i]).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // Callers click the result straight away, so an id found in no window ends the test with a
        // NullPointerException.
        return null;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Storage mounted and granted; binding DownloadService hands back the real service's binder, as Android would. */
    private static void storageAndDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // The created service's binder is handed out for any bindService whose intent names
        // DownloadService, so the font download runs in the real service code.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), service.onBind(null));
        // Both permissions and the mounted state are set before any screen starts, so checks the
        // app makes when a download begins find storage usable.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void fontIsDownloadedWithProgressAndDeletedAfterConfirming() throws Exception {
        // This must come before startOnSettings: the binding and the permissions have to exist
        // before the font screen asks for them.
        storageAndDownloadService();
        IndexActivity index = startOnSettings();
        FontManagementActivity fonts = open(index, R.id.btn_font_management, FontManagementActivity.class);
        RecyclerView list = fonts.findViewById(R.id.rv_font_list);
        // The list has one row per stored FontDataBean. Row 0 belongs to the first stored bean,
        // which is the one checked after the download.
        assertEquals(LitePal.findAll(FontDataBean.class).size(), list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("DejaVu Sans", texts(row).get(0));

        // The second click comes while the first download is still running. It only brings the
        // please-wait toast and starts nothing new.
        row.findViewById(R.id.iv_state).performClick();
        row.findViewById(R.id.iv_state).performClick();
        assertEquals(string(R.string.tip_please_wait_current_font_downloaded), ShadowToast.getTextOfLatestToast());

        // The row shows the progress while the download's events arrive one by one.
        List<String> rowTexts = new ArrayList<>();
        // Main-looper tasks run one at a time, so the row's texts are read between single progress
        // events; running all pending tasks at once could skip every in-between state. The loop
        // takes at most 2000 steps and sleeps 5 ms whenever the looper is idle while the download
        // thread works. It stops once the success toast is the latest one.
        for (int i = 0; i < 2000 && !string(R.string.tip_download_font_success).equals(ShadowToast.getTextOfLatestToast()); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            rowTexts.addAll(texts(list.getChildAt(0)));
        }
        // At least one snapshot must show the downloading text followed by a percentage and "%(".
        // On failure the message lists every snapshot taken.
        assertTrue(rowTexts.toString(), rowTexts.stream().anyMatch(t -> t.startsWith(string(R.string.text_downloading)) && t.contains("%(")));
        assertEquals(string(R.string.tip_download_font_success), ShadowToast.getTextOfLatestToast());
        // The file is named after the font's name plus ".ttf" and sits in FileUtil's local font
        // folder.
        File file = new File(FileUtil.getLocalFontFilePath(), "DejaVu Sans.ttf");
        assertTrue(file.length() > 0);
        // The stored bean is updated as well. Its download flag is set, and its local path equals
        // the file's path.
        FontDataBean stored = LitePal.findAll(FontDataBean.class).get(0);
        assertTrue(stored.isDownload());
        assertEquals(file.getPath(), stored.getLocalFilePath());

        // This drains events left after the success toast. The next click on the icon is made on a
        // font that is already downloaded.
        idle();
        list.getChildAt(0).findViewById(R.id.iv_state).performClick();
        idle();
        // The confirm button lives in the dialog's window, not the activity's, hence inWindows.
        // Confirming deletes the file and clears the stored flag.
        inWindows(R.id.btn_positive).performClick();
        idle();
        assertFalse(file.exists());
        assertFalse(LitePal.findAll(FontDataBean.class).get(0).isDownload());
    }

    @Test
    public void selectModeReturnsOnlyADownloadedFont() throws Exception {
        // The font list is loaded directly here, without the splash, because this test opens
        // FontManagementActivity on its own.
        new FontDataManager().load();
        idleUntil(() -> !LitePal.findAll(FontDataBean.class).isEmpty());
        // The createSelectFont extras open the screen in select mode, where a row click picks a
        // font instead of managing it.
        Intent select = new Intent(RuntimeEnvironment.getApplication(), FontManagementActivity.class)
                .putExtras(FontManagementActivity.createSelectFont());
        FontManagementActivity fonts = Robolectric.buildActivity(FontManagementActivity.class, select).setup().get();
        RecyclerView list = fonts.findViewById(R.id.rv_font_list);
        // The font is not downloaded yet, so the click only brings a toast and the screen stays
        // open.
        list.getChildAt(0).performClick();
        assertEquals(string(R.string.tip_download_font_first), ShadowToast.getTextOfLatestToast());
        assertFalse(fonts.isFinishing());

        FontDataBean font = LitePal.findAll(FontDataBean.class).get(0);
        // Only the stored record is changed here; no font file is written.
        new FontDataManager().downloadFontFileComplete(font.getFontId(), "font.ttf");
        // A new activity is built because the first one's list was filled before the record
        // changed.
        fonts = Robolectric.buildActivity(FontManagementActivity.class, select).setup().get();
        ((RecyclerView) fonts.findViewById(R.id.rv_font_list)).getChildAt(0).performClick();
        assertTrue(fonts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fonts).getResultCode());
        // The result carries the font id under "data_font_type". The default of -1 would show up
        // if the extra were missing.
        assertEquals(font.getFontId(), shadowOf(fonts).getResultIntent().getIntExtra("data_font_type", -1));
    }

    @Test
    public void chosenLanguageIsStoredAndShownOnTheNextStart() throws Exception {
        IndexActivity index = startOnSettings();
        LanguageSwitchActivity languages = open(index, R.id.btn_language_switch, LanguageSwitchActivity.class);
        // On a fresh start only the follow-system row shows its mark.
        assertEquals(Arrays.asList(R.id.iv_following_system_language), shownMarks(languages));
        languages.findViewById(R.id.btn_korean).performClick();
        // Choosing Korean stores 4 under "language_type". The app then kills its own process,
        // which ShadowProcess records instead of ending the test JVM.
        assertEquals(4, (int) Hawk.get("language_type", 0));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The next start: the application starts again on what is stored.
        RuntimeEnvironment.getApplication().onCreate();
        // The splash flow is run again after the application's onCreate, so every screen below is
        // built from the stored language.
        index = startOnSettings();
        assertEquals(Arrays.asList(R.id.iv_korean), shownMarks(open(index, R.id.btn_language_switch, LanguageSwitchActivity.class)));
        List<String> shown = texts(index.getWindow().getDecorView());
        // Settings and mode labels in Korean show that the resources switched, not just the stored
        // value.
        assertTrue(shown.toString(), shown.contains("설정") && shown.contains("라벨 모드(TSC)"));
        index.findViewById(R.id.btn_user_agreement).performClick();
        // The user agreement opens a web page chosen by language; the URL ends in the Korean
        // page's file name.
        assertTrue(shadowOf(index).getNextStartedActivity().getStringExtra("webViewUrl").endsWith("/agreement_korean.html"));

        ((ViewGroup) index.findViewById(R.id.btw_index)).getChildAt(0).performClick();
        // After the home tab is clicked, idling lets it show. Its template tab 1 is then selected
        // to check labels that come from the server.
        idle();
        ((TabLayout) index.findViewById(R.id.tab_template_layout)).getTabAt(1).select();
        idle();
        assertTrue(texts(index.getWindow().getDecorView()).contains("가격 라벨"));

        // The logo screen loads its categories asynchronously, so the test waits until the Korean
        // category name appears.
        LogoManagerActivity logos = Robolectric.buildActivity(LogoManagerActivity.class).setup().get();
        idleUntil(() -> texts(logos.findViewById(R.id.logo_classify_view)).contains("음식"));
        assertTrue(texts(logos.findViewById(R.id.logo_classify_view)).contains("음식"));
    }

    /** The language rows whose check mark shows. */
    private static List<Integer> shownMarks(Activity languages) {
        // Marks are collected in this array's fixed order, so callers compare against lists in the
        // same order. Only these five rows are checked.
        List<Integer> shown = new ArrayList<>();
        for (int id : new int[]{R.id.iv_following_system_language, R.id.iv_simplified_chinese, R.id.iv_english,
                R.id.iv_traditional_chinese, R.id.iv_korean}) {
            if (languages.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(id);
            }
        }
        return shown;
    }

    @Test
    public void helpCentreShowsTwoHelpTabsPerDeviceAndOpensTheVideo() throws Exception {
        HelpCenterActivity help = open(startOnSettings(), R.id.btn_help_center, HelpCenterActivity.class);
        TextView device = help.findViewById(R.id.tv_current_device);
        // The current device name is filled asynchronously, so the test waits until the label has
        // text.
        idleUntil(() -> device.getText().length() > 0);
        assertEquals("Label printer 58", device.getText().toString());
        TabLayout tabLayout = help.findViewById(R.id.tab_layout);
        assertEquals(string(R.string.text_software_use_direction), tabLayout.getTabAt(0).getText().toString());
        assertEquals(string(R.string.text_hardware_use_direction), tabLayout.getTabAt(1).getText().toString());
        // Both tabs fill for the default device.
        List<Fragment> tabs = help.getSupportFragmentManager().getFragments();
        // The fragment manager lists the two tab fragments in tab order, software first. Each has
        // its own rv_device_help list.
        RecyclerView software = tabs.get(0).getView().findViewById(R.id.rv_device_help);
        RecyclerView hardware = tabs.get(1).getView().findViewById(R.id.rv_device_help);
        // The wait ends only when both lists have laid out exactly one row.
        idleUntil(() -> software.getChildCount() == 1 && hardware.getChildCount() == 1);
        assertEquals(Arrays.asList("Install the paper roll"), texts(software.getChildAt(0)));
        assertEquals(Arrays.asList("Print a label"), texts(hardware.getChildAt(0)));

        // The picker lists the other device; choosing it loads both tabs for it.
        help.findViewById(R.id.ll_choose_device).performClick();
        idle();
        // The device picker opens in its own window, so its list is found through inWindows. It
        // lists only the device not currently chosen.
        RecyclerView devices = (RecyclerView) inWindows(R.id.rv_devices);
        assertEquals(Arrays.asList("Label printer 80"), texts(devices));
        // Choosing a device updates the label and empties the software list at once. The new rows
        // arrive later from the server.
        devices.getChildAt(0).performClick();
        assertEquals("Label printer 80", device.getText().toString());
        assertEquals(0, software.getAdapter().getItemCount());
        idleUntil(() -> software.getAdapter().getItemCount() == 1 && hardware.getAdapter().getItemCount() == 1);
        assertEquals(1, hardware.getAdapter().getItemCount());

        // Pulling the list down asks the server again: the emptied list fills once more.
        SwipeRefreshLayout refresh = tabs.get(0).getView().findViewById(R.id.refresh_layout);
        ((BaseQuickAdapter<?, ?>) software.getAdapter()).clear();
        // The adapter was cleared first, so a refilled list can only come from the request the
        // pull triggers.
        pullDown(refresh);
        // The wait also needs the spinner to stop, which pullDown's onAnimationEnd calls allow.
        idleUntil(() -> !refresh.isRefreshing() && software.getAdapter().getItemCount() == 1);
        assertEquals(1, software.getAdapter().getItemCount());

        // A click on a help row starts VideoActivity with the row's video path.
        software.getChildAt(0).performClick();
        Intent video = shadowOf(help).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("/video/help.mp4", video.getStringExtra("INTENT_VIDEO_URL_KEY"));
        // Building the video screen with that intent checks that it starts without throwing.
        Robolectric.buildActivity(VideoActivity.class, video).setup();
    }

    /** A finger dragging the view down from its top and letting go. */
    private static void pullDown(ViewGroup view) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10. It then moves in 20 px steps to y 1000, 50 moves, each
        // stamped y milliseconds after the start.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 1000; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
        // One second of main-looper time lets the release and refresh animation run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The spinner's end: drawing calls View.onAnimationEnd, which Robolectric's animation runner leaves out.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ImageView) {
                end.invoke(view.getChildAt(i));
            }
        }
    }

    @Test
    public void feedbackNeedsLoginAndTextAndIsStoredOnTheServer() throws Exception {
        IndexActivity index = startOnSettings();
        // When nobody is logged in, the feedback button only shows the login toast and starts no
        // screen.
        index.findViewById(R.id.btn_feed_back).performClick();
        assertEquals(string(R.string.tip_please_login_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(index).getNextStartedActivity());

        // After logging in, a fresh main screen is started so it reads the stored user.
        logIn("13800013013");
        FeedbackActivity feedback = open(startOnSettings(), R.id.btn_feed_back, FeedbackActivity.class);
        // Committing empty content only brings the please-input toast.
        feedback.findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals(string(R.string.tip_please_input_feedback_content), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("Labels print too light");
        feedback.findViewById(R.id.btn_commit).performClick();
        // The feedback is sent asynchronously, so the test waits for the success toast.
        idleUntil(() -> string(R.string.tip_add_feedback_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(string(R.string.tip_add_feedback_success), ShadowToast.getTextOfLatestToast());
        // StubServer keeps each submitted feedback text, so the server side can be checked
        // directly.
        assertTrue(StubServer.feedbacks().contains("Labels print too light"));
        // The screen closes after a delay. It is still open right after the toast, and finishing
        // once 500 ms of main-looper time have passed.
        assertFalse(feedback.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(feedback.isFinishing());
    }

    /** Registers and logs in through the server API, keeping the user as LoginActivity does. */
    private static void logIn(String phone) throws IOException {
        // Sending a code makes the stub server hold a captcha for the phone. captchaOf reads it
        // back, so registration can pass.
        Http.createApi(CommonApi.class).sendCode(phone, AuthStep1Activity.TYPE_REGISTER).execute();
        Http.createApi(AuthApi.class).register(phone, "secret1", StubServer.captchaOf(phone)).execute();
        // execute is a synchronous call, so the login data is ready on the next line.
        LoginData user = Http.createApi(AuthApi.class).login(phone, "secret1").execute().body().getData();
        // The user and token are stored under the keys the app reads. The header makes later Http
        // calls carry the token.
        Hawk.put("user_info", user);
        Hawk.put("access_token", user.getAccessToken());
        Http.addHeader("accessToken", user.getAccessToken());
    }

    /** Tells the app's receivers that the network went down or came back. */
    private static void network(boolean connected) {
        // A Wi-Fi NetworkInfo is built whose detailed state, state and connected flag all follow
        // the argument.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // The info goes out as a CONNECTIVITY_ACTION broadcast. Idling then runs the receivers
        // before the caller checks toasts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        idle();
    }

    @Test
    public void newerVersionIsDownloadedInTheBackgroundOnceTheNetworkIsBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IndexActivity index = startOnSettings();
        index.findViewById(R.id.btn_version_detect).performClick();
        // The stub server reports a newer version, so the check ends in the upgrade dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeTipsDialog);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());

        // The network is gone when the download starts: the server cannot be reached.
        int port = server.getPort();
        // The port was saved before stopping, so the restarted server is reachable at the address
        // the app already uses.
        server.stop();
        upgrade.findViewById(R.id.btn_confirm).performClick();
        assertEquals(string(R.string.DownloadingInBackground), ShadowToast.getTextOfLatestToast());
        File apk = new File(Environment.getExternalStorageDirectory(), "AppUpdate/xlabel.apk");
        // The sleep gives the background download's refused connection time to end its first try.
        Thread.sleep(200); // the refused connection ends the first try
        idle();
        // With the network reported down, the app shows its network error toast, and no APK has
        // been written yet.
        network(false);
        assertEquals(string(R.string.NetworkErrorVersion), ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());

        // The server comes back on the same port before the network is reported back.
        server = StubServer.start(port);
        // Reporting the network back makes the download run again.
        network(true);
        assertEquals(string(R.string.NetworkConnectedVersion), ShadowToast.getTextOfLatestToast());
        Application app = RuntimeEnvironment.getApplication();
        // The install screen is started from the application context, so the test waits on the
        // application's started activities.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent carries the APK MIME type, and the downloaded file is not empty.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void sameVersionIsTheLatestAndAFailedCheckIsReported() throws Exception {
        // StubServer's private static DATA is opened by reflection, so the version it serves can
        // be changed for this test.
        Field data = StubServer.class.getDeclaredField("DATA");
        data.setAccessible(true);
        JsonObject version = ((JsonObject) data.get(null)).getAsJsonObject("version");
        IndexActivity index = startOnSettings();
        // The server's newest version made the app's own for this check.
        version.addProperty("androidVersion", "3.2.3");
        // The finally block puts the served version back to 3.2.4 even if the check fails, so
        // later tests still see a newer version.
        try {
            index.findViewById(R.id.btn_version_detect).performClick();
            // The test waits for any toast, since the latest-version answer comes back
            // asynchronously.
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(string(R.string.TheCurrentVersionIsTheLatestVersion), ShadowToast.getTextOfLatestToast());
        } finally {
            version.addProperty("androidVersion", "3.2.4");
        }
        // A matching version must not open the upgrade dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeTipsDialog);

        // Toasts are reset so the next wait cannot end on the toast from the first check.
        ShadowToast.reset();
        int port = server.getPort();
        // With the server stopped, the version request fails and the error toast is expected.
        server.stop();
        try {
            index.findViewById(R.id.btn_version_detect).performClick();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(string(R.string.GetLatestVersionErrorPleaseTryAgainLater), ShadowToast.getTextOfLatestToast());
        } finally {
            // The server is restarted on the same port in finally, so later tests have it even if
            // the assertion above fails.
            server = StubServer.start(port);
        }
    }

    @Test
    public void clearingTheCacheAfterConfirmingEmptiesItsFolders() throws Exception {
        // 2048 bytes in the cache's glide folder is 2048 / 1024 = 2.00 KB, the size the tab shows.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "glide/cached.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        IndexActivity index = startOnSettings();
        TextView size = index.findViewById(R.id.tv_cache_size);
        assertEquals("2.00KB", size.getText().toString());

        index.findViewById(R.id.btn_clear_cache).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClearCacheDialog);
        // Confirming closes the dialog, deletes the cached file and updates the size label to
        // 0.00B straight away, without idling.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(cached.exists());
        assertEquals("0.00B", size.getText().toString());
    }

    @Test
    public void aboutTheCompanyShowsTheServersImage() throws Exception {
        AboutCompanyActivity about = open(startOnSettings(), R.id.btn_about_company, AboutCompanyActivity.class);
        ImageView image = about.findViewById(R.id.iv_about);
        // The image is loaded from the server asynchronously. A positive intrinsic width shows
        // that a real bitmap was decoded.
        idleUntil(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable().getIntrinsicWidth() > 0);
    }
}
