/*
 * Launch screen that gates startup on a privacy prompt, then sets up fonts and text recognition
 * and opens IndexActivity. Setup runs only after the prompt is accepted or was already dismissed,
 * so cancelling exits without initialising anything.
 */
package com.gallero.xlabel.page;

import android.os.Handler;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.library.base.util.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.dialog.PrivacyTipsDialog;
import com.gallero.xlabel.util.FontDataManager;

public class BootPageActivity extends XlabelActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_boot_page;
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Hawk returns the default true when nothing is stored under this key, so the prompt shows
        // until something stores false.
        if (Hawk.get("privacy_tips", true)) {
            PrivacyTipsDialog privacyTipsDialog = new PrivacyTipsDialog(this);
            privacyTipsDialog.show();
            privacyTipsDialog.setListener(new PrivacyTipsDialog.PrivacyTipListener() {
                @Override
                public void onCanel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    init();
                    // After confirming, navigation is immediate, without the 2000 ms delay used on
                    // the other branch.
                    gotoActivity(IndexActivity.class, null);
                }
            });
        } else {
            init();
            // Keeps the boot page visible for 2000 ms before moving on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoActivity(IndexActivity.class, null);
                }
            }, 2000);
        }
    }

    private void init() {
        //初始化字体库
        FontDataManager fontDataManager = new FontDataManager();
        fontDataManager.load();
        //初始化百度文字识别
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                LogUtil.e("XlabelAPP", "文字识别初始化成功");
            }

            @Override
            public void onError(OCRError error) {
                LogUtil.e("XlabelAPP", "文字识别初始化失败");
            }
        }, getApplicationContext());
    }
}
