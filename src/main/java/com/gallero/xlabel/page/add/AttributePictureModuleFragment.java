/*
 * Edits the settings of one picture element through an attribute panel, using relatedView and
 * xlabelData from the base class. Listeners added in initComponent write each widget change
 * straight to relatedView, and bindAttribute copies relatedView's state back into the widgets.
 * initComponent must run before bindAttribute because it fills the selectors' option lists.
 * Tapping the picture button requests storage and camera permissions under code 60000, success
 * opens the Matisse picker under code 2, and onActivityResult passes the first chosen Uri to
 * relatedView as its content.
 */
package com.gallero.xlabel.page.add;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.library.base.annotate.RequestPermissionFail;
import com.library.base.annotate.RequestPermissionSuccess;
import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.util.GlideEngine;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;
import com.gallero.xlabel.widget.XlabelPictureView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class AttributePictureModuleFragment extends AttributeModuleFragment<XlabelPictureView> {
    /**
     * Assigned by the view injector during injection and set to null on its reset, so they hold
     * views only between those two calls.
     */
    SelectorBtn mSelectorBtnRotationAngle;
    Button mBtnLocationCenterHor;
    Button mBtnLocationCenterVer;
    SelectorBtn mSelectorBtnInputDataType;
    LinearLayout mBtnSelectedPicture;
    SelectorBtn mSelectorBtnColorMode;
    SwitchBtn mSwitchBtnTile;
    SwitchBtn mSwitchBtnLockLocation;
    SwitchBtn mSwitchBtnTakePrint;
    TextView mTvPictureName;
    SeekBar mSeekBarGrayValue;

    @Override protected int layoutId() {
        return R.layout.fragment_attribute_picture_module;
    }

    @Override protected void initComponent() {
        super.initComponent();

        mSelectorBtnInputDataType.setData(xlabelData.getInputPictureDataType(getContext()));
        // Preselects the option whose value is 1; no listener is attached, and bindAttribute never
        // updates this selector.
        mSelectorBtnInputDataType.setValue(1);

        mSelectorBtnRotationAngle.setData(xlabelData.getRotationAngle(getContext()));
        // The selected bean's value goes straight to relatedView, and bindAttribute later sets the
        // selector from relatedView.getRotationAngle, so both sides must use the same option
        // values.
        mSelectorBtnRotationAngle.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override public void onSelected(SelectorBtn.Bean selected) {
                relatedView.setRotationAngle(selected.getValue());
            }
        });

        mSelectorBtnColorMode.setData(xlabelData.getColorMode(getContext()));
        mSelectorBtnColorMode.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override public void onSelected(SelectorBtn.Bean selected) {
                relatedView.setColorMode(selected.getValue());
            }
        });

        mSwitchBtnTile.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override public void onSwitch(boolean open) {
                relatedView.setTile(open);
            }
        });

        // onProgressChanged also fires when progress is changed in code, and fromUser is not
        // checked, so bindAttribute's setProgress writes the same gray value back to relatedView.
        mSeekBarGrayValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                relatedView.setGrayValue(progress);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        mSwitchBtnLockLocation.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override public void onSwitch(boolean open) {
                relatedView.setLockLocation(open);
            }
        });

        mSwitchBtnTakePrint.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override public void onSwitch(boolean open) {
                relatedView.setTakePrint(open);
            }
        });
        
        mBtnLocationCenterHor.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                relatedView.setLocationCenterHorizontally();
            }
        });

        mBtnLocationCenterVer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                relatedView.setLocationCenterVertically();
            }
        });
    }

    /**
     * Copies relatedView's current state into every widget except the input data type selector,
     * which keeps its initial value.
     */
    @Override public void bindAttribute() {
        mSelectorBtnRotationAngle.setValue(relatedView.getRotationAngle());
        mSelectorBtnColorMode.setValue(relatedView.getColorMode());
        mTvPictureName.setText(relatedView.getFileName());
        mSwitchBtnTile.setSwitch(relatedView.isTile());
        mSeekBarGrayValue.setProgress(relatedView.getGrayValue());
        mSwitchBtnLockLocation.setSwitch(relatedView.isLockLocation());
        mSwitchBtnTakePrint.setSwitch(relatedView.isTakePrint());
    }

    public void onSelectedPictureClick(View view) {
        // The request code 60000 must match the annotations on doStoragePermissionS and
        // doStoragePermissionF, which receive the result of this request.
        needPermission(60000, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 matches forResult(2) in doStoragePermissionS; a cancelled picker or any other
        // request code leaves relatedView unchanged.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            // maxSelectable(1) in the picker setup means a successful result holds one Uri, which
            // is passed on as a string.
            Uri uri = mSelected.get(0);
            relatedView.setContent(uri.toString());
            LogUtil.d("Matisse", "mSelected: " + mSelected);
        }
    }

    @Override public void setContent(String content) {
    }

    @RequestPermissionSuccess(requestCode = 60000)
    public void doStoragePermissionS() {
        // Limits the picker to images, one selection and portrait orientation, and allows camera
        // capture using the given CaptureStrategy.
        Matisse.from(AttributePictureModuleFragment.this)
                .choose(MimeType.ofImage())
                .countable(true).capture(true)
                .captureStrategy(new CaptureStrategy(true,"PhotoPicker"))
                .maxSelectable(1).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(2);
    }

    @RequestPermissionFail(requestCode = 60000)
    public void doStoragePermissionF() {
        // Shows a message only; nothing retries the request, so the user must tap the button again
        // after granting access.
        XlabelToastUtil.show(R.string.please_enable_read_and_write_storage_permissions);
    }
}
