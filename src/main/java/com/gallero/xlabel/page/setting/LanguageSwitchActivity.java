/*
 * Lets the user pick the app language from five choices and applies it by restarting. The choice
 * is kept as an integer under the Hawk key "language_type": 0 follows the system, 1 is simplified
 * Chinese, 2 is English, 3 is traditional Chinese and 4 is Korean. initComponent reads it to show
 * one check mark. onClick writes the tapped choice, relaunches IndexActivity in a fresh task and
 * ends the process.
 */
package com.gallero.xlabel.page.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.page.IndexActivity;

public class LanguageSwitchActivity extends XlabelActivity {

    LinearLayout mBtnFollowingSystemLanguage;
    LinearLayout mBtnTraditionalChinese;
    LinearLayout mBtnEnglish;
    LinearLayout mBtnSimplifiedChinese;
    ImageView mIvFollowingSystemLanguage;
    ImageView mIvSimplifiedChinese;
    ImageView mIvTraditionalChinese;
    ImageView mIvEnglish;
    ImageView mIvKorean;
    LinearLayout mBtnKorean;

    @Override
    protected int layoutId() {
        return R.layout.activity_language_switch;
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        // Defaults to 0, following the system language, when nothing is stored; a stored value
        // outside 0 to 4 leaves every mark hidden.
        int language_id = Hawk.get("language_type", 0);
        // All marks are hidden first so exactly one shows.
        mIvFollowingSystemLanguage.setVisibility(View.GONE);
        mIvSimplifiedChinese.setVisibility(View.GONE);
        mIvTraditionalChinese.setVisibility(View.GONE);
        mIvEnglish.setVisibility(View.GONE);
        mIvKorean.setVisibility(View.GONE);
        switch (language_id) {
            case 0:
                mIvFollowingSystemLanguage.setVisibility(View.VISIBLE);
                break;
            case 1:
                mIvSimplifiedChinese.setVisibility(View.VISIBLE);
                break;
            case 2:
                mIvEnglish.setVisibility(View.VISIBLE);
                break;
            case 3:
                mIvTraditionalChinese.setVisibility(View.VISIBLE);
                break;
            case 4:
                mIvKorean.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void onClick(View view){
        switch (view.getId()) {
            // The codes written here must match the cases read in initComponent; traditional
            // Chinese is 3 and English is 2, which is not the button order.
            case R.id.btn_following_system_language:
                Hawk.put("language_type", 0);
                break;
            case R.id.btn_traditional_chinese:
                Hawk.put("language_type", 3);
                break;
            case R.id.btn_english:
                Hawk.put("language_type", 2);
                break;
            case R.id.btn_simplified_chinese:
                Hawk.put("language_type", 1);
                break;
            case R.id.btn_korean:
                Hawk.put("language_type", 4);
                break;
        }
        // Runs for any view passed in, even one matching no case, so an unknown id still restarts
        // with the old value.
        Intent intent = new Intent(this, IndexActivity.class);
        // Clearing the task removes this screen and everything under it, so IndexActivity becomes
        // the new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        // The process ends after the restart is asked for, so the new start reads the stored language.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
