/*
 * Picks the app's language code and builds the matching agreement page URL and web-view launch. A
 * code stored under language_type in Hawk takes priority, and 0, the default, means follow the
 * device locale.
 */
package com.gallero.xlabel.util;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.hawk.Hawk;
import com.library.base.util.http.Http;
import com.gallero.xlabel.page.web.MainWebViewActivity;

import java.util.Locale;

public class LanguageUtil {

    public static int getCurrentLanguage() {
        int languageMode = Hawk.get("language_type", 0);
        // Locale mapping: Chinese with country TW gives 3, other Chinese gives 1, English gives 2,
        // Korean gives 4, and any other language falls back to 2.
        if (languageMode == 0) {
            Locale currentLocale = java.util.Locale.getDefault();
            if (currentLocale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
                if (currentLocale.getCountry().equals("TW")){
                    return 3;
                }else {
                    return 1;
                }
            } else if (currentLocale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                return 2;
            }else if(currentLocale.getLanguage().equals(Locale.KOREAN.getLanguage())){
                return 4;
            } else {
                return 2;
            }
        } else {
            // A stored non-zero value is returned unchecked; in getUrlAgreement, anything outside
            // 1 to 4 gets the English page.
            return languageMode;
        }
    }


    public static String getUrlAgreement() {
        int language = getCurrentLanguage();
        switch (language) {
            case 4:
                return  Http.HOST + "/agreement_korean.html";
            case 2:
                return  Http.HOST + "/agreement_english.html";
            case 1:
                return Http.HOST + "/agreement.html";
            case 3:
                // Codes 1 and 3 share one agreement page, while Korean and English each have their
                // own.
                return Http.HOST + "/agreement.html";
            default:
                return Http.HOST + "/agreement_english.html";
        }
    }

    public static String getUrlPrivacy() {
        return "http://public.app-vendor.example/static/appPrivacy.html";
    }


    public static void JumpToWebView(Context context,String title,String webViewUrl) {
        Intent intent = new Intent(context, MainWebViewActivity.class);
        intent.putExtra("webViewUrl", webViewUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

}
