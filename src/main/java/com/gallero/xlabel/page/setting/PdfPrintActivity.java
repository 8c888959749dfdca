/*
 * Previews a PDF, crops it to a label template and prints the chosen pages. On creation a settings
 * dialog opens, and its onPrintSetting callback stores the template, converts the label size from
 * millimetres to pixels and loads the file into the crop preview. The action button then steps the
 * PdfView through its states: from preview it clips, and once clipped it opens a print dialog. The
 * dialog's onPrint hands the template, print config, view and page range to the print worker,
 * whose printSuccess or printFailure ends the run. A floating menu switches how pages are
 * rendered.
 */
package com.gallero.xlabel.page.setting;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.library.base.util.LoadingUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.PrintConfigBean;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.event.PrintStartEvent;
import com.gallero.xlabel.util.ConvertUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.pdf.PdfPageListener;
import com.gallero.xlabel.widget.pdf.PdfSettingsDialog;
import com.gallero.xlabel.widget.pdf.PdfView;
import com.gallero.xlabel.worker.pdf.PdfPrintV2P;
import com.gallero.xlabel.worker.pdf.PdfPrintWorker;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PdfPrintActivity extends XlabelActivity
        implements PdfSettingsDialog.PdfPrintSettings, PdfPrintV2P.XView, PdfView.PdfViewCallback {

    private PdfPrintWorker pdfPrintWorker;

    ImageView mSettingButton;
    ImageView mActionButton;

    PdfPageListener mPageIndicator;
    PdfView pdfView;

    /**
     * Label size in pixels, set in onPrintSetting and reused every time the view goes back to the
     * crop preview; both stay 0 until a template is chosen.
     */
    private int cropWidth = 0;
    private int cropHeight = 0;

    private RapidFloatingActionHelper rfabHelper;
    private PrintConfigBean mPrintConfig;
    private TemplateConfigBean mTemplateConfig;

    @Override
    protected int layoutId() {
        return R.layout.activity_pdfpreview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the settings dialog with no template. pdfView is read inside, so the views must be
        // bound by the time super.onCreate returns.
        showSettingDialog(null);
    }

    @Override
    protected void activityConfigure() {
        super.activityConfigure();
        registerEventBus();
    }

    @Override
    protected void initData() {
        super.initData();
        // The view reports its state changes back through onStateChange, and page changes go
        // straight to the indicator.
        pdfView.registerCallback(this);
        pdfView.setOnPageListener(mPageIndicator);

        addPresenter(pdfPrintWorker = new PdfPrintWorker());

        initFloatingButton();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // While the clipped page is showing, Back returns to the crop preview with the current
        // template size and direction instead of closing the screen.
        if (pdfView.getState() == PdfView.STATE.CLIPED) {
            pdfView.clipPreview(true, cropWidth, cropHeight, mTemplateConfig.getPrintDirection());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrintStartEvent(PrintStartEvent event){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // Screen Always On
    }


    private void showSettingDialog(TemplateConfigBean model) {
        Bundle bundle = new Bundle();
        // Mode 0 carries the current template and, when a file is already loaded, its path, so the
        // dialog can start from what was chosen before.
        bundle.putInt(PdfSettingsDialog.Companion.getPARAMS_MODE(), 0);
        bundle.putSerializable(PdfSettingsDialog.Companion.getPARAMS_TEMPLATE(), model);
        if (pdfView.getPdfFile() != null)
            bundle.putString(PdfSettingsDialog.Companion.getPARAMS_PDFFILE(), pdfView.getPdfFile());
        PdfSettingsDialog dialog = PdfSettingsDialog.Companion.newInstance(bundle);
        dialog.show(getSupportFragmentManager(), "Setting");
    }

    private void showPrintDialog() {
        Bundle bundle = new Bundle();
        // Mode 1 carries only the page count, so the dialog knows how many pages the loaded PDF
        // has.
        bundle.putInt(PdfSettingsDialog.Companion.getPARAMS_MODE(), 1);
        bundle.putInt(PdfSettingsDialog.Companion.getPARAMS_PAGECOUNT(), pdfView.getPageCount());
        PdfSettingsDialog dialog = PdfSettingsDialog.Companion.newInstance(bundle);
        dialog.show(getSupportFragmentManager(), "Setting");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set:
                showSettingDialog(mTemplateConfig);
                break;
            case R.id.action:
                // No action until a template has been chosen, since the crop size and print
                // settings come from it.
                if (mTemplateConfig == null) return;
                // The button advances a cycle: PREVIEW clips, CLIPED opens the print dialog, and
                // any other state goes back to the crop preview.
                if (pdfView.getState() == PdfView.STATE.CLIPED) {
                    showPrintDialog();
                } else if (pdfView.getState() == PdfView.STATE.PREVIEW) {
                    pdfView.clip();
                } else {
                    pdfView.clipPreview(true, cropWidth, cropHeight, mTemplateConfig.getPrintDirection());
                }
                break;
        }
    }

    @Override
    public void onPrintSetting(String pdfPath, TemplateConfigBean templateConfig) {
        mTemplateConfig = templateConfig;
        // Both sides go through mm2px, so the crop frame is the template's label size in pixels.
        cropWidth = ConvertUtil.mm2px(mTemplateConfig.getWidth());
        cropHeight = ConvertUtil.mm2px(mTemplateConfig.getHeight());
        pdfView.clipPreview(true, cropWidth, cropHeight, mTemplateConfig.getPrintDirection());
        pdfView.load(pdfPath);
    }

    @Override
    public void onPrint(int copies, int from, int to, int density) {
        // The loading tip, and the keep-screen-on flag set through the posted event, are both
        // undone in printSuccess and printFailure.
        LoadingUtil.show();
        EventBus.getDefault().post(new PrintStartEvent());
        mPrintConfig = new PrintConfigBean(copies, 0, density);
        // Page numbers arrive 1-based and the worker takes 0-based ones, so pages 1 to 3 become 0
        // to 2.
        pdfPrintWorker.print(this, mTemplateConfig, mPrintConfig, pdfView, from - 1, to - 1);
    }

    @Override
    public void printSuccess() {
        LoadingUtil.hidden();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        XlabelToastUtil.show(R.string.finished_printing);
    }

    @Override
    public void printFailure(int code, String message) {
        LoadingUtil.hidden();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Code 1 opens the device connection screen without closing this one, so the user can
        // connect and come back; every other code shows a generic print error.
        if (code == 1) {
            gotoActivityNotClose(DeviceConnectionActivity.class, null);
        } else {
            XlabelToastUtil.show(R.string.ErrorPrinting);
        }
    }

    @Override
    public void onStateChange(PdfView.STATE state) {
        if (state == PdfView.STATE.CLIPED) {
            // The icon shows what the next action tap does: print once clipped, crop otherwise.
            mActionButton.setImageResource(R.drawable.ic_print_24);
        } else {
            mActionButton.setImageResource(R.drawable.ic_crop_24);
        }
    }


    private void initFloatingButton() {
        RapidFloatingActionLayout rfaLayout = (RapidFloatingActionLayout) findViewById(R.id.activity_main_rfal);
        RapidFloatingActionButton rfaButton = (RapidFloatingActionButton) findViewById(R.id.activity_main_rfab);

        // Content
        RFACLabelItem<Integer> item_0 = new RFACLabelItem<Integer>()
                .setLabel(getString(R.string.color_mode_original))
                .setResId(R.drawable.vector_difference)
                .setWrapper(0);
        RFACLabelItem<Integer> item_1 = new RFACLabelItem<Integer>()
                .setLabel(getString(R.string.color_mode_black_white))
                .setResId(R.drawable.vector_difference_ab)
                .setWrapper(1);
        RFACLabelItem<Integer> item_2 = new RFACLabelItem<Integer>()
                .setLabel(getString(R.string.color_mode_flat))
                .setResId(R.drawable.vector_difference_ba)
                .setWrapper(2);

        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(this);
        rfaContent.setOnRapidFloatingActionContentLabelListListener(
                new RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener<RFACLabelItem>() {
                    @Override
                    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
                        PdfView.RenderMode mode;
                        // Position 1 renders pages with Binarization, 2 with Dithering, and 0 or
                        // any other position with None; the menu closes after each choice.
                        switch (position) {
                            case 1:
                                mode = PdfView.RenderMode.Binarization;
                                break;
                            case 2:
                                mode = PdfView.RenderMode.Dithering;
                                break;
                            case 0:
                            default: {
                                mode = PdfView.RenderMode.None;
                            }
                            break;
                        }
                        pdfView.setRenderMode(mode);
                        rfabHelper.toggleContent();
                    }

                    @Override
                    public void onRFACItemIconClick(int position, RFACLabelItem item) {
                        PdfView.RenderMode mode;
                        switch (position) {
                            case 1:
                                mode = PdfView.RenderMode.Binarization;
                                break;
                            case 2:
                                mode = PdfView.RenderMode.Dithering;
                                break;
                            case 0:
                            default: {
                                mode = PdfView.RenderMode.None;
                            }
                            break;
                        }
                        pdfView.setRenderMode(mode);
                        rfabHelper.toggleContent();
                    }
                });

        List<RFACLabelItem> items = new ArrayList<>();
        items.add(item_0);
        items.add(item_1);
        items.add(item_2);
        rfaContent.setItems(items);

        // rfabHelper is assigned only here, after the listener is built; the listener reads it at
        // tap time, by when it is set.
        rfabHelper = new RapidFloatingActionHelper(
                this,
                rfaLayout,
                rfaButton,
                rfaContent
        ).build();
    }

}
