/*
 * Edits the background element of a label template: print density and speed, horizontal and
 * vertical offsets, the background image, a switch that locks all elements, and an Excel data file
 * with its page range. initComponent sets up each control so that user changes write straight into
 * relatedView or templatePage, and bindAttribute copies relatedView's current values back into the
 * controls. Choosing an image goes through a permission request, a Matisse picker and
 * onActivityResult. Choosing a file goes through XlabelFolderActivity and onActivityResult, then
 * an ExcelEvent on EventBus. The page-range inputs are checked only while showExcelAttribute has
 * set isExcelLoaded, and getExcelPageStart and getExcelPageEnd turn excelMode and those inputs
 * into a page range.
 */
package com.gallero.xlabel.page.add;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.library.base.annotate.RequestPermissionFail;
import com.library.base.annotate.RequestPermissionSuccess;
import com.library.base.util.LogUtil;
import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.config.XlabelData;
import com.gallero.xlabel.event.ExcelEvent;
import com.gallero.xlabel.function.XlabelFolderActivity;
import com.gallero.xlabel.util.GlideEngine;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.AdjustmentBtn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;
import com.gallero.xlabel.widget.XlabelBgView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Xlabel属性编辑：背景
 */
public class AttributeBgModuleFragment extends AttributeModuleFragment<XlabelBgView> {

    /**
     * These fields are package-visible so the view injector in this package can assign them; they
     * are null before injection and after reset.
     */
    Button mBtnSetBg;
    Button mBtnClearBg;
    TextView mTvHOffset;
    AdjustmentBtn mAdjbtnHOffset;
    TextView mTvVOffset;
    AdjustmentBtn mAdjbtnVOffset;
    SwitchBtn mSwitchBtnLockLabel;
    TextView mTvSelectExcelFile;

    TextView mTvPrintSpeed;
    AdjustmentBtn mAdjbtnPrintSpeed;
    SelectorBtn mSelectorBtnPrintDensity;

    LinearLayout mExcelAttribute;
    SelectorBtn mExcelPrintMode;
    LinearLayout mExcelPageRange;
    EditText mExcelStartPage;
    EditText mExcelEndPage;

    /**
     * Gates the page-range watchers and focus listeners: while it is false, typing in or leaving
     * the page fields does nothing. Only showExcelAttribute changes it.
     */
    private boolean isExcelLoaded = false;
    /**
     * Excel print mode picked in mExcelPrintMode. In 0, start and end are both the template's
     * current Excel index. In 1, the range runs from 1 to getExcelMax. In 2, the typed range is
     * used.
     */
    private int excelMode = 0;

    @Override
    protected int layoutId() {
        return R.layout.fragment_attribute_bg_module;
    }

    @Override
    public void setContent(String content) {

    }

    @Override
    protected void initComponent() {
        super.initComponent();

        // 打印精度
        mSelectorBtnPrintDensity.setData(new XlabelData().getPrintDensity(getContext()));
        // The selected bean's value goes to relatedView unchanged as the density; XlabelData
        // supplies the list of choices.
        mSelectorBtnPrintDensity.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean b) {
                relatedView.setPrintDensity(b.getValue());
            }
        });

        // 打印速度
        mAdjbtnPrintSpeed.setInterval(1);
        mAdjbtnPrintSpeed.setMinValue(0);
        // Speed steps by whole units from 0 to 12. The adjuster's float is truncated to int for
        // both the view and the label, so 7.0 is stored and shown as 7.
        mAdjbtnPrintSpeed.setMaxValue(12);
        mAdjbtnPrintSpeed.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                relatedView.setPrintSpeed((int) value);
                mTvPrintSpeed.setText(String.valueOf((int) value));
            }
        });

        // 水平偏移
        mAdjbtnHOffset.setInterval(0.5f);
        // Offsets step by 0.5 and reach relatedView unconverted; the label only formats the same
        // float through unit_2_millimeter.
        mAdjbtnHOffset.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                relatedView.sethOffset(value);
                mTvHOffset.setText(getString(R.string.unit_2_millimeter,  value));
            }
        });

        // 竖直偏移
        mAdjbtnVOffset.setInterval(0.5f);
        mAdjbtnVOffset.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                relatedView.setvOffset(value);
                mTvVOffset.setText(getString(R.string.unit_2_millimeter, value));
            }
        });

        // 锁定标签
        mSwitchBtnLockLabel.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isOpen) {
                if (isOpen) {
                    templatePage.lockAllElements();
                } else {
                    templatePage.unlockAllElements();
                }
            }
        });

        // Runs after the other controls are set up and ends by showing or hiding the Excel block
        // according to isExcelLoaded.
        initExcelPrintMode();
    }

    @Override
    protected void refreshUI() {
        super.refreshUI();
        // Keeps the switch in step with templatePage's lock state, which the switch listener
        // changes.
        mSwitchBtnLockLabel.setSwitch(templatePage.allElementsLockStatus());
    }

    @Override
    public void bindAttribute() {

        // Pulls every value from relatedView into the controls. The speed and offset labels are
        // set explicitly here alongside their adjusters.
        mSelectorBtnPrintDensity.setValue(relatedView.getPrintDensity()); // 设置打印精度
        mTvPrintSpeed.setText(String.valueOf(relatedView.getPrintSpeed())); // 设置打印速度
        mAdjbtnPrintSpeed.setValue(relatedView.getPrintSpeed());
        mAdjbtnHOffset.setValue(relatedView.gethOffset());
        mAdjbtnVOffset.setValue(relatedView.getvOffset());
        mTvHOffset.setText(getString(R.string.unit_2_millimeter, relatedView.gethOffset()));
        mTvVOffset.setText(getString(R.string.unit_2_millimeter, relatedView.getvOffset()));
        mTvSelectExcelFile.setText(relatedView.getExeclFile());
    }

    /**
     * Setting a background first asks for storage and camera permission under request code 60000.
     * The outcome reaches the method annotated with that code, doStoragePermissionS or
     * doStoragePermissionF. Clearing acts on relatedView at once.
     */
    public void onBtnClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_set_bg) {
            needPermission(60000, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else if (id == R.id.btn_clear_bg) {
            relatedView.clearBackground();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes arrive here: 2 from the Matisse picker started in
        // doStoragePermissionS, and 9 from XlabelFolderActivity started in onClick. Results other
        // than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == 2){
                // 获取结果
                List<Uri> mSelected = Matisse.obtainResult(data);
                // maxSelectable(1) limits the picker to one image, so only the first Uri is taken,
                // and its string form becomes the background source.
                Uri uri =  mSelected.get(0);
                relatedView.setBackground(uri.toString());
                LogUtil.d(TAG, "mSelected: " + mSelected);
            }else if(requestCode == 9){
                String path = data.getStringExtra("path");
                // An empty path keeps the previous file. The label and the ExcelEvent still go
                // out, carrying whatever file relatedView holds now.
                if(!StringUtil.isEmpty(path)){
                    relatedView.setExeclFile(path);
                }
                mTvSelectExcelFile.setText(relatedView.getExeclFile());

                // Other listeners learn of the chosen file through this event; clearing the file
                // posts an ExcelEvent with no file instead.
                EventBus.getDefault().post(new ExcelEvent(relatedView.getExeclFile()));
            }
        }
    }

    /**
     * Opens the picker for a single image, with camera capture allowed, portrait orientation,
     * thumbnails at 0.85 scale and GlideEngine for loading; the result returns under request code
     * 2.
     */
    @RequestPermissionSuccess(requestCode = 60000)
    public void doStoragePermissionS(){
        // 打开相册
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "PhotoPicker"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(2);
    }

    @RequestPermissionFail(requestCode = 60000)
    public void doStoragePermissionF(){
        XlabelToastUtil.show(R.string.please_enable_read_and_write_storage_permissions);
    }

    /**
     * Selecting opens XlabelFolderActivity under request code 9. Clearing blanks both the label
     * and relatedView's file, then announces the change with an empty ExcelEvent.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_select_file) {
            // 选择文件
            gotoActivityForResult(9, XlabelFolderActivity.class, null);
        } else if (id == R.id.btn_clear_file) {
            // 清除文件
            mTvSelectExcelFile.setText("");
            relatedView.setExeclFile("");

            EventBus.getDefault().post(new ExcelEvent());
        }
    }

    /**
     * Builds the three-mode selector and the page-range inputs. Only mode 2 shows the range
     * fields, and every selection also stores its value in excelMode, which the page getters read.
     */
    private void initExcelPrintMode(){
        // excel打印模式
        List<SelectorBtn.Bean> data = new ArrayList<>();
        data.add(new SelectorBtn.Bean(getString(R.string.excel_mode0), 0));
        data.add(new SelectorBtn.Bean(getString(R.string.excel_mode1), 1));
        data.add(new SelectorBtn.Bean(getString(R.string.excel_mode2), 2));
        mExcelPrintMode.setData(data);
        mExcelPrintMode.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean b) {
                if(b.getValue() == 2){
                    mExcelPageRange.setVisibility(View.VISIBLE);
                }else{
                    mExcelPageRange.setVisibility(View.GONE);
                }
                excelMode = b.getValue();
            }
        });
        // Selects the stored mode, which is 0 on a new fragment.
        mExcelPrintMode.setValue(excelMode);

        mExcelStartPage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Corrects the start page against the end page. With an end page of 5, typing 7
                // shows the error and rewrites the field to 5, and typing 0 rewrites it to 1. An
                // empty end field reads as 0 and skips the check. Each rewrite runs this watcher
                // again, and the corrected value then passes.
                if(editable.length() > 0 && isExcelLoaded){
                    int startPage = Integer.parseInt(editable.toString());
                    int endPage = mExcelEndPage.getText().length() > 0 ? Integer.parseInt(mExcelEndPage.getText().toString()) : 0;
                    if(endPage > 0){
                        if(startPage < 1 || startPage > endPage){
                            showExcelPageRangeError();
                            if(startPage < 1){
                                mExcelStartPage.setText("1");
                            }else{
                                mExcelStartPage.setText(endPage + "");
                            }
                        }
                    }
                }
            }
        });
        mExcelStartPage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // A start field left empty when focus leaves is filled with 1, the same default
                // that getExcelPageStart uses.
                if(!b && isExcelLoaded){
                    if(mExcelStartPage.getText().length() == 0){
                        mExcelStartPage.setText("1");
                    }
                }
            }
        });

        mExcelEndPage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Corrects the end page against the start page (an empty start reads as 1) and
                // against getExcelMax. With start 3 and a maximum of 10, typing 12 becomes 10 and
                // typing 2 becomes 3. No check runs while getExcelMax is 0 or less.
                if(editable.length() > 0 && isExcelLoaded){
                    int endPage = Integer.parseInt(editable.toString());
                    int startPage = mExcelStartPage.getText().length() > 0 ? Integer.parseInt(mExcelStartPage.getText().toString()) : 1;

                    if(templatePage.getExcelMax() > 0){
                        if(endPage < startPage || endPage > templatePage.getExcelMax()){
                            showExcelPageRangeError();
                            if(endPage < startPage){
                                mExcelEndPage.setText(startPage + "");
                            }else{
                                mExcelEndPage.setText(templatePage.getExcelMax() + "");
                            }
                        }
                    }
                }
            }
        });
        mExcelEndPage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // An end field left empty is filled with getExcelMax when that is positive,
                // matching getExcelPageEnd's default.
                if(!b && isExcelLoaded){
                    if(mExcelEndPage.getText().length() == 0 && templatePage.getExcelMax() > 0){
                        mExcelEndPage.setText(templatePage.getExcelMax() + "");
                    }
                }
            }
        });
        // Applies the initial visibility; with isExcelLoaded still false, the whole Excel block
        // starts hidden.
        showExcelAttribute(isExcelLoaded);
    }

    /**
     * Mode 0 gives templatePage's current Excel index, mode 1 gives 1, and mode 2 gives the typed
     * start or 1 when the field is empty. Any other mode falls back to the current index.
     */
    public int getExcelPageStart(){
        if(excelMode == 0){
            return templatePage.getExcelIndex();
        }else if(excelMode == 1){
            return 1;
        }else if(excelMode == 2){
            if(mExcelStartPage.getText().length() == 0){
                return 1;
            }
            return Integer.parseInt(mExcelStartPage.getText().toString());
        }
        return templatePage.getExcelIndex();
    }

    /**
     * Mode 0 returns the current index again, so start equals end and one page is covered. Mode 1
     * returns getExcelMax, so with a maximum of 8 the range is 1 to 8. Mode 2 returns the typed
     * end, or getExcelMax when the field is empty.
     */
    public int getExcelPageEnd(){
        if(excelMode == 0){
            return templatePage.getExcelIndex();
        }else if(excelMode == 1){
            return templatePage.getExcelMax();
        }else if(excelMode == 2){
            if(mExcelEndPage.getText().length() == 0){
                return templatePage.getExcelMax();
            }
            return Integer.parseInt(mExcelEndPage.getText().toString());
        }
        return templatePage.getExcelIndex();
    }

    public void showExcelPageRangeError(){
        Toast.makeText(getContext(), getString(R.string.excel_page_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Records whether an Excel file is loaded, which turns the page-range checks on or off. Hiding
     * also hides the page range, while showing leaves the range's visibility to the mode selector.
     */
    public void showExcelAttribute(boolean isLoadExcel){
        this.isExcelLoaded = isLoadExcel;
        if(isLoadExcel){
            mExcelAttribute.setVisibility(View.VISIBLE);
        }else{
            mExcelPageRange.setVisibility(View.GONE);
            mExcelAttribute.setVisibility(View.GONE);
        }
    }
}
