/*
 * Main screen that switches among three fragments from a bottom tab bar, toasts font download
 * results received over EventBus, and binds the print utility for its lifetime. On destroy it
 * cancels any active download, stops the download service and unbinds printing.
 */
package com.gallero.xlabel.page;

import android.support.v4.app.Fragment;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.download.DownloadServiceManager;
import com.gallero.xlabel.event.DownloadEvent;
import com.gallero.xlabel.page.add.AddFragment;
import com.gallero.xlabel.page.setting.SettingFragment;
import com.gallero.xlabel.page.template.TemplateFragment;
import com.gallero.xlabel.util.XlabelPrintUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.BottomTabWidget;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends XlabelActivity {
    BottomTabWidget mBtwIndex;

    /**
     * Array index matches tab position: 0 template, 1 add, 2 setting.
     */
    private Fragment[] indexFragments = {new TemplateFragment(), new AddFragment(), new SettingFragment()};

    private long lastTimePressed = 0L;

    /**
     * Runs on the main thread; event types other than the two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(DownloadEvent downloadEvent) {
        switch (downloadEvent.getEventType()) {
            case "DOWNLOAD_SUCCESS":
                XlabelToastUtil.show(R.string.tip_download_font_success);
                break;
            case "DOWNLOAD_FAIL":
                XlabelToastUtil.show(R.string.tip_download_font_fail);
                break;
        }
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void activityConfigure() {
        super.activityConfigure();
        // Registering here makes getEventMessage receive DownloadEvent posts.
        registerEventBus();
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with unBind in onDestroy.
        XlabelPrintUtil.getInstance().bind(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtwIndex.setOnTabClickListener(new BottomTabWidget.OnTabClickListener() {
            @Override
            public void onSelected(int position) {
                try {
                    Fragment fragment = indexFragments[position];
                    // The class name is used as the fragment tag.
                    replaceFragment(R.id.fl_index, fragment, fragment.getClass().getName());
                } catch (ArrayIndexOutOfBoundsException e) {
                    LogUtil.e(TAG, "数据越界");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        XlabelPrintUtil.getInstance().unBind(this);
        DownloadServiceManager downloadServiceManager = DownloadServiceManager.getInstance();
        // The binder is null-checked first; cancelling deletes the partial file only when a
        // download is in progress.
        if (downloadServiceManager.getDownloadBinder() != null && downloadServiceManager.getDownloadBinder().isHasDownload()) {
            downloadServiceManager.getDownloadBinder().cancelDownloadAndDeleteFile();
        }
        DownloadServiceManager.getInstance().stopDownloadService(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 1000 ms: press at t=0 toasts, press at t=800 finishes,
        // press at t=1500 toasts again. Since lastTimePressed starts at 0, the first press always
        // toasts.
        if (System.currentTimeMillis() - lastTimePressed < 1000) {
            finish();
        } else {
            lastTimePressed = System.currentTimeMillis();
            XlabelToastUtil.show(R.string.AgainToTheExit);
        }
    }
}
