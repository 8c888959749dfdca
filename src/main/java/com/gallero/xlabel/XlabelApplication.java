package com.gallero.xlabel;

import android.app.Application;

import com.gallero.xlabel.util.LanguageUtil;
import com.gallero.xlabel.util.ResStringUtil;
import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.library.base.util.http.Http;
import com.orhanobut.hawk.Hawk;

import org.litepal.LitePal;

import java.util.Locale;

/**
 * The app's start: sets up storage, the string and toast helpers, the saved login header and the
 * chosen language before any screen runs.
 */
public class XlabelApplication extends Application {

    /**
     * The position of each locale is the value LanguageUtil.getCurrentLanguage() returns for it,
     * so entries must keep their order.
     */
    private static final Locale[] LANGUAGES = {null, Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH,
            Locale.TRADITIONAL_CHINESE, Locale.KOREAN};

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        LitePal.initialize(this);
        ResStringUtil.init(this);
        ToastUtil.init(this);
        LoadingUtil.init(this);
        // Attaches the saved token to every request. An empty string is sent when no token is
        // saved.
        Http.addHeader("accessToken", Hawk.get("access_token", ""));
        Locale locale = LANGUAGES[LanguageUtil.getCurrentLanguage()];
        Locale.setDefault(locale);
        ResStringUtil.updateLocale(locale);
    }
}
