/*
 * Lets the user add elements to a label template, either directly or through a permission request,
 * another activity, a scanner or a recognition service. Clicks arrive in onClick. Plain elements
 * are added to the TemplatePageView at once. The other buttons call needPermission with a request
 * code, and that code selects the method annotated with the matching success or failure request
 * code. Those methods start pickers or activities whose results come back through onActivityResult
 * under request codes 2, 3, 7 and 8, or, for scanning, through a callback. Every path ends by
 * adding a view to the page or showing a dialog that is given the page.
 */
package com.gallero.xlabel.page.add;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.library.base.annotate.RequestPermissionFail;
import com.library.base.annotate.RequestPermissionSuccess;
import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelFragment;
import com.gallero.xlabel.dialog.RecognitionChooseDialog;
import com.gallero.xlabel.dialog.RecognitionResultDialog;
import com.gallero.xlabel.dialog.ScanCodeResultDialog;
import com.gallero.xlabel.function.XlabelVoiceRecActivity;
import com.gallero.xlabel.util.FileUtil;
import com.gallero.xlabel.util.GlideEngine;
import com.gallero.xlabel.util.RecognizeService;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.TemplatePageView;
import com.gallero.xlabel.widget.XlabelBarCodeView;
import com.gallero.xlabel.widget.XlabelLineView;
import com.gallero.xlabel.widget.XlabelLogoView;
import com.gallero.xlabel.widget.XlabelPictureView;
import com.gallero.xlabel.widget.XlabelQrCodeView;
import com.gallero.xlabel.widget.XlabelShapeView;
import com.gallero.xlabel.widget.XlabelTableView;
import com.gallero.xlabel.widget.XlabelTextView;
import com.gallero.xlabel.widget.XlabelTimeView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class InsertModuleFragment extends XlabelFragment {
    /**
     * Page that receives every inserted element. It must be set through setAttribute before any
     * button is used, because onClick and the result handlers use it without a null check.
     */
    private TemplatePageView templatePage = null;
    /**
     * Built once in initComponent and reused each time the recognition button is pressed.
     */
    private RecognitionChooseDialog recognitionChooseDialog = null;

    public void setAttribute(TemplatePageView templatePage) {
        this.templatePage = templatePage;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_insert_module;
    }

    @Override
    protected void refreshUI() {

    }

    @Override
    protected void initComponent() {
        // The choose listener only asks for permissions. The recognition activities are started
        // later, by the handlers annotated with request codes 60004 (text) and 60003 (speech).
        recognitionChooseDialog = new RecognitionChooseDialog(getContext());
        recognitionChooseDialog.setOnChooseListener(new RecognitionChooseDialog.OnChooseListener() {
            @Override
            public void onText() {
                // Text recognition takes a photo that is stored on disk, so it needs the camera
                // and storage permissions. It also needs network access, because the recognition
                // runs as a service call in onActivityResult.
                needPermission(60004, "android.permission.CAMERA", "android.permission.INTERNET", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            }

            @Override
            public void onSpeech() {
                needPermission(60003, "android.permission.RECORD_AUDIO", "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });
    }

    /**
     * Text, bar code, QR code, shape, line, time and table elements are created with the page and
     * added straight away. Picture and scan go through a permission request, logo through
     * LogoManagerActivity, and recognition through the choose dialog. An id not listed here does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_insert_text:
                templatePage.addElementView(new XlabelTextView(templatePage));
                break;
            case R.id.btn_insert_bar_code:
                templatePage.addElementView(new XlabelBarCodeView(templatePage));
                break;
            case R.id.btn_insert_qr_code:
                templatePage.addElementView(new XlabelQrCodeView(templatePage));
                break;
            case R.id.btn_insert_picture:
                // No element is added here; the picture view is created in onActivityResult after
                // the image picker returns under request code 2.
                needPermission(60000, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
                break;
            case R.id.btn_insert_shape:
                templatePage.addElementView(new XlabelShapeView(templatePage));
                break;
            case R.id.btn_insert_line:
                templatePage.addElementView(new XlabelLineView(templatePage));
                break;
            case R.id.btn_insert_time:
                templatePage.addElementView(new XlabelTimeView(templatePage));
                break;
            case R.id.btn_insert_logo:{
                // LogoManagerActivity returns the chosen logo address under request code 3, and
                // onActivityResult turns it into a logo view.
                gotoActivityForResult(3,LogoManagerActivity.class,null);
                break;
            }
            case R.id.btn_scan_code:{
                // The scan result is not delivered through onActivityResult. It arrives in the
                // callback that doScanCodePermissionS registers.
                needPermission(60005, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            }
            case R.id.btn_recognition:{
                recognitionChooseDialog.show();
                break;
            }

            case R.id.btn_insert_table:{
                templatePage.addElementView(new XlabelTableView(templatePage));
                break;
            }
        }
    }

    @RequestPermissionSuccess(requestCode = 60000)
    public void doStoragePermissionS() {
        // Opens the image picker with a limit of one image and with camera capture allowed. The
        // capture strategy names the file provider authority and the folder that captured photos
        // go to. Because maxSelectable is 1, the request code 2 branch only has to read the first
        // returned URI.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.gallero.bar4label.XlabelProvider", "xlabel"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .autoHideToolbarOnSingleTap(true)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(2);
    }

    /**
     * Storage was refused, so the picker is not opened and only a toast tells the user why.
     */
    @RequestPermissionFail(requestCode = 60000)
    public void doStoragePermissionF() {
        XlabelToastUtil.show(R.string.please_enable_read_and_write_storage_permissions);
    }

    @RequestPermissionSuccess(requestCode = 60003)
    public void doVoiceRecPermissionS() {
        // The voice activity returns its text under "voice_rec_result" with request code 7.
        gotoActivityForResult(7, XlabelVoiceRecActivity.class, null);
    }

    @RequestPermissionFail(requestCode = 60003)
    public void doVoiceRecPermissionF() {
        XlabelToastUtil.show(R.string.PleaseOpenTheCorrespondingPermissions);
    }

    @RequestPermissionSuccess(requestCode = 60004)
    public void doTextRecPermissionS() {
        Intent intent = new Intent(getContext(), CameraActivity.class);
        // The camera writes its photo to this path. The request code 8 branch reads the same
        // FileUtil.getSaveFile path again, so both calls must resolve to the same file.
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getContext()).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, 8);
    }

    @RequestPermissionFail(requestCode = 60004)
    public void doTextRecPermissionF() {
        XlabelToastUtil.show(R.string.PleaseOpenTheCorrespondingPermissions);
    }

    @RequestPermissionSuccess(requestCode = 60005)
    public void doScanCodePermissionS() {
        // The scanner's look and behaviour are fully set by this builder. The scan type, view type
        // and code format are passed as raw integers.
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText(getString(R.string.ScanCode))   //扫描框下文字
                .setShowDes(false)                          //是否显示扫描框下面文字
                .setShowLight(true)                         //显示手电筒按钮
                .setShowTitle(true)                         //显示Title
                .setShowAlbum(false)                         //显示从相册选择按钮
                .setCornerColor(Color.WHITE)                //设置扫描框颜色
                .setLineColor(Color.WHITE)                  //设置扫描线颜色
                .setLineSpeed(2000)                         //设置扫描线速度
                .setScanType(3)                             //设置扫码类型
                .setScanViewType(1)                         //设置扫描框类型
                .setCustombarcodeformat(25)                 //设置自定义的码格式
                .setPlaySound(true)                         //是否扫描成功后bi~的声音
                .setNeedCrop(true)                          //从相册选择二维码之后再次截取二维码
                .setIsOnlyCenter(true)                      //只识别框内的二维码
                .setTitleText(getString(R.string.ScanCode))           //设置Title文字
                .setTitleBackgroudColor(getResources().getColor(R.color.colorPrimary)) //设置Title背景颜色
                .setTitleTextColor(getResources().getColor(R.color.text_white_color))    //设置Title文字颜色
                .setShowZoom(false)                         //是否手动调节缩放比例
                .setAutoZoom(false)                         //是否自动缩放
                .setScreenOrientation(Configuration.ORIENTATION_PORTRAIT) //扫描的方向
                .setAutoLight(false)                        //自动白光照明
                .setShowVibrator(false)                     //扫描成功后是否震动
                .create();
        // init must run before startScan so the scanner uses this configuration. On success the
        // decoded content is shown in a ScanCodeResultDialog, which is given the page to act on.
        QrManager.getInstance().init(qrConfig).startScan(getActivity(),new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                ScanCodeResultDialog resultDialog = new ScanCodeResultDialog(getContext(),templatePage,result.getContent());
                resultDialog.show();
                LogUtil.e(TAG,"r="+result.getContent());
            }
        });
    }

    @RequestPermissionFail(requestCode = 60005)
    public void doScanCodePermissionF() {
        XlabelToastUtil.show(R.string.PleaseOpenTheCorrespondingPermissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first. After that, each branch reacts only to
        // RESULT_OK, so a cancelled picker, logo list or recognition leaves the page unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            // Matisse returns the selected URIs as a list, and with a limit of one the single pick
            // is at index 0. The URI's string form becomes the picture element's source.
            Uri uri = mSelected.get(0);
            //设置图片路径
            templatePage.addElementView(new XlabelPictureView(uri.toString(), templatePage));
            LogUtil.d("Matisse", "mSelected: " + mSelected);
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // LogoManagerActivity puts the full image URL, host plus path, under this key.
            String logoPath = data.getStringExtra("data_logo_address");
            //设置logo路径
            templatePage.addElementView(new XlabelLogoView(logoPath, templatePage));
        } else if(requestCode == 6 && resultCode == Activity.RESULT_OK){
            String r = data.getStringExtra("scan_code_result");
            ScanCodeResultDialog resultDialog = new ScanCodeResultDialog(getContext(),templatePage,r);
            resultDialog.show();
            LogUtil.e(TAG,"r="+r);
        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            // The photo saved by the camera activity is sent for basic text recognition, and the
            // reply comes back asynchronously. Recognized text opens a RecognitionResultDialog for
            // the page. Errors are only logged, so the user sees no message.
            RecognizeService.recGeneralBasic(getContext(), FileUtil.getSaveFile(getContext()).getAbsolutePath(), new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    LogUtil.e(TAG, "Result=" + result);
                    RecognitionResultDialog resultDialog = new RecognitionResultDialog(getContext(),templatePage,result);
                    resultDialog.show();
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(TAG,"Error="+error);
                }
            });
        } else if(requestCode == 7 && resultCode == Activity.RESULT_OK){
            // The recognized speech goes to the same result dialog used for recognized text.
            String r = data.getStringExtra("voice_rec_result");
            RecognitionResultDialog resultDialog = new RecognitionResultDialog(getContext(),templatePage,r);
            resultDialog.show();
            LogUtil.e(TAG,"r="+r);
        }
    }
}
