/*
 * Drives the settings screen: it shows login state, printer resolution, print mode, version and
 * cache size, and sends each settings row to its screen or action. Views come from the injector,
 * and all their clicks meet in onOperationClick, which switches on the view id. initData
 * subscribes to login and logout events on the event bus, attaches the logout and version workers
 * as presenters, and registers a connectivity receiver that onDestroy unregisters again. The
 * workers answer through the IView and XView callbacks here: logout results clear the stored
 * session, and version results show a toast or an upgrade dialog whose confirm hands the download
 * to that same receiver.
 */
package com.gallero.xlabel.page.setting;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.glide.GlideUtil;
import com.library.base.util.http.Http;
import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.config.XlabelFragment;
import com.gallero.xlabel.dialog.ClearCacheDialog;
import com.gallero.xlabel.dialog.LogoutTipsDialog;
import com.gallero.xlabel.dialog.UpgradeTipsDialog;
import com.gallero.xlabel.dto.auth.LoginData;
import com.gallero.xlabel.event.CommonEvent;
import com.gallero.xlabel.page.auth.LoginActivity;
import com.gallero.xlabel.receiver.NetworkStateReceiver;
import com.gallero.xlabel.util.DataCleanUtils;
import com.gallero.xlabel.util.LanguageUtil;
import com.gallero.xlabel.util.XlabelPrintUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.auth.LogoutV2P;
import com.gallero.xlabel.worker.auth.LogoutWorker;
import com.gallero.xlabel.worker.version.VersionV2P;
import com.gallero.xlabel.worker.version.VersionWorker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends XlabelFragment implements LogoutV2P.IView,
        VersionV2P.XView {

    private LogoutWorker logoutWorker;
    private VersionWorker versionWorker;
    /**
     * Request code passed to gotoActivityForResult when the account row opens AccountActivity.
     */
    private int accountRequestCode = 9008;

    ImageView ivUserHead;
    TextView tvUserAccount;
    Button btnLogin;
    Button btnLogout;
    TextView mTvVersion;
    TextView tvCacheSize;
    TextView mTvDeviceDpi;
    TextView mTvPrintMode;
    LinearLayout accountAttr;
    ImageView accountMore;

    /**
     * Loaded from storage each time showIsLoginView runs, and read only there.
     */
    private LoginData loginData = null;

    /**
     * Runs on the main thread because both branches change views. Only these two event types are
     * acted on; any other type falls through the switch and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(CommonEvent commonEvent) {
        String eventType = commonEvent.getEventType();
        switch (eventType){
            case "LOGIN_SUCCESS":
                showIsLoginView();
                break;
            case "LOGOUT_SUCCESS":
                showIsLogoutView();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        registerEventBus();
        logoutWorker = new LogoutWorker();
        // Both workers are kept in fields because onOperationClick later calls logout() and
        // detectNewestVersion() on them.
        addPresenter(logoutWorker);

        versionWorker = new VersionWorker();
        addPresenter(versionWorker);

        //网络设置
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity, not the fragment, so onDestroy has to unregister from that
        // same activity. The receiver is also used by notNewestVersion to download an update.
        getActivity().registerReceiver(networkStateReceiver, intentFilter);

    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void refreshUI() {
        // A stored 1 shows 203 dpi and a 2 shows 300 dpi. A missing key reads as 1, and any other
        // number also shows 203 dpi, so the label is never blank.
        int dpi = Hawk.get("device_dpi", 1);
        if (dpi == 1) {
            mTvDeviceDpi.setText("203 dpi");
        } else if (dpi == 2) {
            mTvDeviceDpi.setText("300 dpi");
        } else {
            mTvDeviceDpi.setText("203 dpi");
        }

        // A missing key reads as 2, the TSC label mode; 3 shows CPCL. A 1, or any value outside 1
        // to 3 such as a stored 5, shows receipt mode.
        int printMode = Hawk.get("device_print_mode", 2);
        if (printMode == 1) {
            mTvPrintMode.setText(R.string.receipts_model);
        } else if (printMode == 2) {
            mTvPrintMode.setText(R.string.tag_mode_tsc_directive);
        } else if (printMode == 3) {
            mTvPrintMode.setText(R.string.tag_mode_cpcl_directive);
        } else {
            mTvPrintMode.setText(R.string.receipts_model);
        }
        // The version text is fixed here rather than read from the installed package, so it
        // changes only when this literal is changed.
        String version = "3.2.3";
        mTvVersion.setText(String.format("Version %s", version));

        // The cache size is turned into text by string concatenation. If the read throws, the
        // trace is printed and the label keeps whatever it showed before.
        try {
            tvCacheSize.setText(DataCleanUtils.getTotalCacheSize(getActivity()) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs on every refresh as well as on login and logout events, so the account area
        // follows isLogin() even when no event arrived.
        if (isLogin()) {
            showIsLoginView();
        } else {
            showIsLogoutView();
        }
    }

    // 网络监听
    private NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters from the same activity that initData registered on.
        getActivity().unregisterReceiver(networkStateReceiver);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_setting;
    }

    /**
     * Single handler for every click the injector wires up. Most branches just open a screen with
     * gotoActivityNotClose. The others open a dialog, call a worker, open a web page or, for
     * feedback, check login first. An id not listed here does nothing.
     */
    public void onOperationClick(View view) {
        switch (view.getId()) {
            case R.id.btn_font_management:
                //字库管理
                gotoActivityNotClose(FontManagementActivity.class, FontManagementActivity.createManageFont());
                break;
            case R.id.btn_printer_management:
                //打印机管理
                gotoActivityNotClose(PrinterManagementActivity.class, null);
                break;
            case R.id.btn_login:
                gotoActivityNotClose(LoginActivity.class, null);
                break;
            case R.id.btn_logout:
                // Logging out takes two steps: confirming the dialog calls logoutWorker.logout(),
                // and the outcome arrives later in logoutSuccess or logoutFailed. Cancel does
                // nothing.
                LogoutTipsDialog logoutTipsDialog = new LogoutTipsDialog(getContext());
                logoutTipsDialog.setOnLogoutListener(new LogoutTipsDialog.OnLogoutListener() {
                    @Override
                    public void onLogout() {
                        logoutWorker.logout();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                logoutTipsDialog.show();
                break;
            case R.id.btn_language_switch:
                gotoActivityNotClose(LanguageSwitchActivity.class, null);
                break;
            case R.id.btn_help_center:
                gotoActivityNotClose(HelpCenterActivity.class, null);
                break;
            case R.id.btn_feed_back:
                // Feedback needs a logged-in user; otherwise a toast is shown and no screen opens.
                if (isLogin()) {
                    gotoActivityNotClose(FeedbackActivity.class, null);
                } else {
                    XlabelToastUtil.show(R.string.tip_please_login_first);
                }
                break;
            // Opens the connection screen for the printer's current port type. USB goes to
            // USBConnectionActivity, Ethernet to WifiConnectionActivity and Bluetooth to
            // BluetoothConnectionActivity; any other type goes to DeviceConnectionActivity.
            case R.id.btn_device_connection:
                //设备连接
                switch (XlabelPrintUtil.getInstance().getPortType()) {
                    case USB:
                        gotoActivityNotClose(USBConnectionActivity.class, null);
                        break;
                    case Ethernet:
                        gotoActivityNotClose(WifiConnectionActivity.class, null);
                        break;
                    case Bluetooth:
                        gotoActivityNotClose(BluetoothConnectionActivity.class, null);
                        break;
                    default:
                        gotoActivityNotClose(DeviceConnectionActivity.class, null);
                        break;
                }
                break;
            // Only starts the check; the answer comes back through isNewestVersion,
            // notNewestVersion or getNewestVersionErrors.
            case R.id.btn_version_detect:
                //版本检测
                versionWorker.detectNewestVersion();
                break;
            case R.id.btn_clear_cache:
                //清除缓存
                initClearCachePopView();
                break;
            case R.id.btn_about_company:
                //关于公司
                gotoActivityNotClose(AboutCompanyActivity.class, null);

                break;
            case R.id.btn_device_dpi:
                //设置分辨率
                gotoActivityNotClose(ChooseDpiActivity.class, null);
                break;
            // The agreement and privacy pages open in a web view, each with a localized title and
            // a URL taken from LanguageUtil.
            case R.id.btn_user_agreement:
                //用户协议
                LanguageUtil.JumpToWebView(getActivity(), getString(R.string.TitleUserAgreement), LanguageUtil.getUrlAgreement());
                break;
            case R.id.btn_privacy_policy:
                //隐私政策

                LanguageUtil.JumpToWebView(getActivity(), getString(R.string.TitlePrivacyPolicy), LanguageUtil.getUrlPrivacy());
                break;
            case R.id.btn_print_mode:
                //打印方式
                gotoActivityNotClose(ChoosePrintModeActivity.class, null);
                break;

            case R.id.btn_pdf:
                //打印PDF
                gotoActivityNotClose(PdfPrintActivity.class, null);
                break;
        }
    }

/**************************************    登陆逻辑    ************************************************/

    private void showIsLoginView() {
        // Logged-in layout: swap the two buttons, show the arrow, and make the account row open
        // AccountActivity for a result. Each call sets a new listener in place of the earlier one.
        btnLogin.setVisibility(View.GONE);
        btnLogout.setVisibility(View.VISIBLE);
        //点击账号属性后跳转到账号属性页面
        accountMore.setVisibility(View.VISIBLE);
        accountAttr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivityForResult(accountRequestCode, AccountActivity.class, null);
            }
        });
        accountAttr.setClickable(true);
        // A null stored user leaves the name and avatar as they were. An empty nickname or image
        // URL also skips its own update, so an earlier name or picture can remain on screen.
        loginData = Hawk.get("user_info");
        if (loginData != null) {
            if (!TextUtils.isEmpty(loginData.getUserNickName())) {
                tvUserAccount.setText(loginData.getUserNickName());
            }
            if (!TextUtils.isEmpty(loginData.getUserImg())) {
                GlideUtil.loadCirclePicture(loginData.getUserImg(), ivUserHead);
            }
        }
    }

    private void showIsLogoutView() {
        btnLogin.setVisibility(View.VISIBLE);
        btnLogout.setVisibility(View.GONE);
        accountMore.setVisibility(View.GONE);
        // Removing the listener and clearing clickable together stop the account row from
        // reacting, undoing both steps of showIsLoginView.
        accountAttr.setOnClickListener(null);
        accountAttr.setClickable(false);
        tvUserAccount.setText("");
        ivUserHead.setImageResource(R.drawable.ic_setting_persion);
    }

    @Override
    public void logoutSuccess(DefaultResult defaultResult) {
        logout();
        XlabelToastUtil.show(R.string.tip_logout_success);
    }

    /**
     * A failed server logout is handled like a success: the local session is still cleared and the
     * same success toast is shown, and code and message go unused.
     */
    @Override
    public void logoutFailed(String code, String message) {
        logout();
        XlabelToastUtil.show(R.string.tip_logout_success);
    }

    /**
     * Clears the session in all three places it is held here: the stored user, the stored token,
     * and the token header for later requests. It then switches this screen to the logged-out
     * layout directly and posts no event itself.
     */
    private void logout() {
        Hawk.put("user_info", null);
        Hawk.put("access_token", "");
        Http.addHeader("accessToken", "");
        showIsLogoutView();
    }

    private void initClearCachePopView() {

        ClearCacheDialog clearCacheDialog = new ClearCacheDialog(getContext());
        clearCacheDialog.setOnClearCacheListener(new ClearCacheDialog.OnClearCacheListener() {
            @Override
            public void onClearCache() {
                // Clears first and then recomputes, so the label shows what is left after
                // clearing. If the size read throws, the old figure stays.
                DataCleanUtils.clearAllCache(getActivity());
                try {
                    tvCacheSize.setText(DataCleanUtils.getTotalCacheSize(getActivity()) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        clearCacheDialog.show();
    }

/**************************************    检测版本    ************************************************/

    @Override
    public void isNewestVersion() {
        XlabelToastUtil.show(R.string.TheCurrentVersionIsTheLatestVersion);
    }

    @Override
    public void notNewestVersion(String apkLink) {

        // The listener captures apkLink and hands it to networkStateReceiver only when the user
        // confirms; onExit does nothing here.
        UpgradeTipsDialog upgradeTipsDialog = new UpgradeTipsDialog(getActivity());
        upgradeTipsDialog.setOnUpgradeListener(new UpgradeTipsDialog.OnUpgradeListener() {
            @Override
            public void onConfirm() {
                networkStateReceiver.downloadNewVer(getActivity(), apkLink);
            }

            @Override
            public void onExit() {

            }
        });
        upgradeTipsDialog.show();
    }

    @Override
    public void getNewestVersionErrors() {
        XlabelToastUtil.show(R.string.GetLatestVersionErrorPleaseTryAgainLater);
    }

    @Override
    public void beginLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void tokenExpire() {

    }
}
