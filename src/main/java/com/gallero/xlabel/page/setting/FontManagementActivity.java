/*
 * Lists the fonts from FontDataManager and lets the user download or delete each one. In select
 * mode the user can also pick a downloaded font and return it to the caller. Downloads run in a
 * DownloadService that is started and bound in initData. Its progress comes back as
 * DownloadEvents, and each event is matched to a row by font id and written into that row's bean.
 * initData must run before initComponent, because initComponent fills the adapter that initData
 * builds and reads the binder that initData asks for. onDestroy unbinds the service, but a running
 * download can go on, since the service was also started.
 */
package com.gallero.xlabel.page.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.base.util.http.Http;
import com.library.base.util.recyclerview.LinearItemDecoration;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.gallero.xlabel.R;
import com.gallero.xlabel.adapter.FontCommonListAdapter;
import com.gallero.xlabel.bean.FontDataBean;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.download.DownloadService;
import com.gallero.xlabel.download.DownloadServiceManager;
import com.gallero.xlabel.event.DownloadEvent;
import com.gallero.xlabel.util.FileUtil;
import com.gallero.xlabel.util.FontDataManager;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.CustomPopWindow;
import com.gallero.xlabel.worker.online_data.DownloadFontWorker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* 字体导入
**/
public class FontManagementActivity extends XlabelActivity{
    RecyclerView mRvFontList;

    /**
     * Source of the rows shown on open; the delete path builds its own instance.
     */
    private FontDataManager fontDataManager = null;
    /**
     * Manage mode unless the intent asks for select mode.
     */
    private int type  = TYPE_MANAGE_FONT;
    private FontCommonListAdapter adapter = null;
    private CustomPopWindow confirmDeletePopWindow;

    private static final String KEY_TYPE = "key_type";
    private static final int TYPE_SELECT_FONT = 1;
    private static final int TYPE_MANAGE_FONT = 2;

    private DownloadFontWorker downloadFontWorker;

    /**
     * Extras for opening in select mode. The caller gets RESULT_OK with "data_font_type" set to
     * the picked font id, or RESULT_CANCELED if the user leaves without picking.
     */
    public static Bundle createSelectFont() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE,TYPE_SELECT_FONT);
        return bundle;
    }

    public static Bundle createManageFont() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE,TYPE_MANAGE_FONT);
        return bundle;
    }

    /**
     * Keeps rows in step with the download service. The row is found by font id each time, so an
     * event for a font not in the list changes nothing. Every case except pause writes the bean
     * back with adapter.set so the row redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(DownloadEvent event){

        FontDataBean fontDataBean=null;
        int posByFontId = getPosByFontId(event.getFontId());
        if(posByFontId>=0){
            fontDataBean = adapter.getItem(posByFontId);
        }

        switch (event.getEventType()){
            // Marks the row as downloading and not yet downloaded.
            case "DOWNLOAD_START":
                if (fontDataBean!=null ){
                    fontDataBean.setDownload(false);
                    fontDataBean.setDowning(true);
                    adapter.set(posByFontId,fontDataBean);

                }
                break;
            case "DOWNLOAD_PROGRESS":
                if (fontDataBean!=null) {
                    // Leaves both flags alone and only updates the percent and total size.
                    fontDataBean.setDownPercent(event.getProgress());
                    fontDataBean.setAllSize(event.getAllSize());
                    adapter.set(posByFontId,fontDataBean);
                }
                break;
            case "DOWNLOAD_SUCCESS":
                if (fontDataBean!=null){
                    fontDataBean.setDownload(true);
                    fontDataBean.setDowning(false);
                    adapter.set(posByFontId,fontDataBean);
                }
                break;
            // Fail and cancel both reset the row to not downloaded and not downloading.
            case "DOWNLOAD_FAIL":
                if (fontDataBean!=null) {
                    fontDataBean.setDownload(false);
                    fontDataBean.setDowning(false);
                    adapter.set(posByFontId,fontDataBean);
                }
                break;
            case "DOWNLOAD_CANCEL":
                if (fontDataBean!=null) {
                    fontDataBean.setDownload(false);
                    fontDataBean.setDowning(false);
                    adapter.set(posByFontId,fontDataBean);
                }
                break;
            // Pause leaves the row as it is.
            case "DOWNLOAD_PAUSE":
                break;

        }
    }



    @Override
    protected void initData() {
        super.initData();
        // Started as well as bound, so the service outlives the unbind in onDestroy.
        DownloadServiceManager.getInstance().startDownloadService(this);
        DownloadServiceManager.getInstance().bindDownloadService(this);
        if(getIntent()!=null){
            // A missing extra falls back to manage mode.
            type = getIntent().getIntExtra(KEY_TYPE,TYPE_MANAGE_FONT);
        }

        addPresenter(downloadFontWorker = new DownloadFontWorker(this));
        adapter = new FontCommonListAdapter(this, R.layout.item_online_font_list);
        fontDataManager = new FontDataManager();

    }

    @Override
    protected void initComponent() {
        // Events are not sticky, so none posted before this point are replayed; the binder check
        // below restores a download that is already running.
        registerEventBus();
        super.initComponent();
        if(type == TYPE_SELECT_FONT){
            // Preset so that leaving in select mode without a pick reports a cancel.
            setResult(RESULT_CANCELED);
        }
        mRvFontList.setLayoutManager(new LinearLayoutManager(this));
        mRvFontList.addItemDecoration(new LinearItemDecoration(Color.parseColor("#D8D8D8"),1));
        mRvFontList.setAdapter(adapter);
        adapter.addAll(fontDataManager.getFontDataList());
        // The binder can still be null if the binding has not connected yet. In that case no row
        // is marked as downloading here.
        DownloadService.DownloadBinder downloadBinder = DownloadServiceManager.getInstance().getDownloadBinder();
        if(downloadBinder != null) {
            // A download begun before this page opened shows its row as downloading again.
            if(downloadBinder.isHasDownload() && downloadBinder.getCurrentFontId() >= 0) {
                int posByFontId = getPosByFontId(downloadBinder.getCurrentFontId());
                if(posByFontId >= 0){
                    FontDataBean fontDataBean = adapter.getItem(posByFontId);
                    fontDataBean.setDownload(false);
                    fontDataBean.setDowning(true);
                    adapter.set(posByFontId, fontDataBean);
                }
            }
        }

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_font_management;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Row taps do something only in select mode, and a font that is not yet downloaded only
        // gets a toast.
        if(type == TYPE_SELECT_FONT){
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    if (adapter.getItem(position).isDownload()){
                        Intent intent = new Intent();
                        intent.putExtra("data_font_type", adapter.getItem(position).getFontId());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }else {
                        XlabelToastUtil.show(R.string.tip_download_font_first);
                    }
                }

                @Override
                public void onItemLongClick(View itemView, int position) {

                }
            });
        }
        adapter.setOnBtnClickListener(new FontCommonListAdapter.OnBtnClickListener() {
            @Override
            public void onDownloadFont(FontDataBean fontDataBean) {
                // Storage permission is needed to write the font file. Without it, request 10000
                // is made and nothing is downloaded, so the user has to tap again.
                if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)){
                    if (!FileUtil.isFileExist(FileUtil.getLocalFontFilePath())){
                        FileUtil.createLocalFontFolder(FontManagementActivity.this);
                    }

                    DownloadService.DownloadBinder downloadBinder = DownloadServiceManager.getInstance().getDownloadBinder();
                    if(downloadBinder == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(fontDataBean.getFontUrl())) {
                        // The suffix runs from the URL's last "." to its end, for example
                        // "f/abc.ttf" gives ".ttf" and the file becomes fontName + ".ttf".
                        // Deleting uses the same name.
                        String suffix = fontDataBean.getFontUrl().substring(fontDataBean.getFontUrl().lastIndexOf("."));
                        String fileName = fontDataBean.getFontName() + suffix;
                        // Only one download runs at a time; a second one is refused with a toast.
                        if(downloadBinder.isHasDownload()) {
                            XlabelToastUtil.show(R.string.tip_please_wait_current_font_downloaded);
                        }else {
                            if (!TextUtils.isEmpty(fileName)) {
                                // Passes, in this order, the full URL with Http.HOST in front, the
                                // file name, the font id and the record id.
                                downloadBinder.startDownload(new String[]{Http.HOST + fontDataBean.getFontUrl(), fileName,
                                        String.valueOf(fontDataBean.getFontId()), String.valueOf(fontDataBean.getId())});
                            }
                        }
                    }
                }else {
                    // 10000 is the request code that the permission result callbacks below check.
                    requestPermission(10000,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                }

            }

            @Override
            public void onDeleteFont(FontDataBean fontData) {
                if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)){
                    initConfirmDeletePopView(fontData);
                }else {
                    requestPermission(10000,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });

    }

    /**
     * 根据fontId 获取pos
     */
    private int getPosByFontId(int localFontId) {
        // Returns -1 for an empty list or no match. With duplicate font ids, the first row wins.
        if (adapter.getData()==null || adapter.getData().size()<=0){
            return -1;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getFontId() == localFontId){
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void receiveDataFromPreActivity(Bundle bundle) {
    }

    /**
     * Reports the outcome only for the storage request made from this page.
     */
    @Override
    protected void doRequestPermissionSuccess(int requestCode) {
        super.doRequestPermissionSuccess(requestCode);
        if (requestCode == 10000){
            XlabelToastUtil.show(R.string.tip_get_sd_permission_success);
        }
    }

    @Override
    protected void doRequestPermissionFail(int requestCode) {
        super.doRequestPermissionFail(requestCode);
        if (requestCode == 10000){
            XlabelToastUtil.show(R.string.tip_get_sd_permission_failed);
        }
    }

    /**
     * 初始化确认删除pop
     */
    private void initConfirmDeletePopView(final FontDataBean fontData) {
        // Fills the screen with the dialog_logout_tips layout, retitled to ask about this font.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_logout_tips,null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancel:
                    case R.id.rl_layout:
                        if(confirmDeletePopWindow != null){
                            confirmDeletePopWindow.dissmiss();
                        }
                        break;
                    case R.id.btn_negative:
                        if(confirmDeletePopWindow != null){
                            confirmDeletePopWindow.dissmiss();
                        }
                        break;
                    // Confirm deletes the font file under the same name the download used. It then
                    // clears the font's record through a new FontDataManager, resets the bean's
                    // flags and redraws its row. The popup closes whatever the outcome.
                    case R.id.btn_positive:
                        if (!TextUtils.isEmpty(fontData.getFontUrl())) {
                            String suffix = fontData.getFontUrl().substring(fontData.getFontUrl().lastIndexOf("."));
                            String fileName = fontData.getFontName() + suffix;
                            if (!TextUtils.isEmpty(fileName)) {
                                if(FileUtil.deleteSingleFontFileByName(fileName)) {
                                    FontDataManager fontDataManager = new FontDataManager();
                                    fontDataManager.deleteFontFileComplete(fontData.getFontId());
                                    if (FileUtil.deleteSingleFontFileByName(fileName)) {//当前字体删除
                                        fontDataManager.deleteFontFileComplete(fontData.getFontId());
                                        fontData.setDownload(false);
                                        fontData.setDowning(false);
                                        // The position is looked up again by font id; a font no
                                        // longer in the list is not redrawn.
                                        int position = getPosByFontId(fontData.getFontId());
                                        if (position >= 0) {
                                            adapter.notifyItemChanged(position);
                                        }
                                    }
                                }
                            }
                        }
                        if(confirmDeletePopWindow != null){
                            confirmDeletePopWindow.dissmiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        ((TextView)contentView.findViewById(R.id.tv_dialog_title)).setText(getString(R.string.confirm_deleting_font) + fontData.getFontName() + "?");
        // Only these three views get the listener; rl_layout is the full-screen backdrop.
        contentView.findViewById(R.id.btn_positive).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.btn_negative).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.rl_layout).setOnClickListener(onClickListener);

        // The popup fills the screen. Tapping rl_layout outside the buttons dismisses it.
        confirmDeletePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_content), 0,0,0);

    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy: first the worker's handler is removed, then the
        // download service is unbound.
        if (downloadFontWorker!=null){
            downloadFontWorker.removeHandler();
        }
        DownloadServiceManager.getInstance().unBindDownloadService(this);
        super.onDestroy();
    }
}
