/*
 * Shows a company "about" image fetched through AboutCompanyWorker. The worker is created and
 * registered as a presenter in initData, and the request starts in initComponent. The worker
 * answers through the IView callbacks, and only the success callback changes the screen.
 */
package com.gallero.xlabel.page.setting;

import android.widget.ImageView;

import com.library.base.util.glide.GlideUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.dto.other.AboutCompanyResult;
import com.gallero.xlabel.worker.other.AboutCompanyV2P;
import com.gallero.xlabel.worker.other.AboutCompanyWorker;

public class AboutCompanyActivity extends XlabelActivity implements AboutCompanyV2P.IView{

    /**
     * Left package-visible so the view injector can assign it.
     */
    ImageView mIvAbout;

    private AboutCompanyWorker aboutCompanyWorker;

    @Override
    protected int layoutId() {
        return R.layout.activity_about_company;
    }

    @Override
    protected void initData() {
        super.initData();
        aboutCompanyWorker = new AboutCompanyWorker();
        addPresenter(aboutCompanyWorker);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Needs initData to have run first, since the worker is created there.
        aboutCompanyWorker.getAboutCompany();
    }

    @Override
    public void beginLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void getAboutCompanySuccess(AboutCompanyResult aboutCompanyResult) {
        // A null or empty list leaves the image unset; otherwise only the first entry's picture is
        // loaded.
        if (aboutCompanyResult.getList() != null && aboutCompanyResult.getList().size() > 0){
            GlideUtil.loadPicture(aboutCompanyResult.getList().get(0).getAboutImg(), mIvAbout);
        }
    }

    @Override
    public void getAboutCompanyFailed(String error, String errorMsg) {

    }

    @Override
    public void tokenExpire() {

    }
}
