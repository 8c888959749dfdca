/*
 * Edits a printer's name, sleep time and shutdown time. save checks the three text fields and
 * passes the values to a device info worker. The worker answers through setInfoSuccess, which
 * closes the screen, or setInfoFailure.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;
import android.widget.EditText;

import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.device.SetDeviceInfoV2P;
import com.gallero.xlabel.worker.device.SetDeviceInfoWorker;

public class PrinterManagementActivity extends XlabelActivity implements SetDeviceInfoV2P.XView {
    EditText mEtDeviceName;
    EditText mEtSleepTime;
    EditText mEtOffTime;

    private SetDeviceInfoWorker setDeviceInfoWorker = null;

    @Override
    protected int layoutId() {
        return R.layout.activity_printer_management;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(setDeviceInfoWorker = new SetDeviceInfoWorker());
    }


    /**
     * Checks run in a fixed order and stop at the first failure with one toast: empty sleep time,
     * empty shutdown time, empty name, a name over 9 characters, then either time outside 1 to
     * 254. So a sleep time of 255 is refused while 254 passes.
     */
    public void save(View v) {
        String deviceName = mEtDeviceName.getText().toString().trim();
        String sleepTime = mEtSleepTime.getText().toString().trim();
        String offTime = mEtOffTime.getText().toString().trim();
        if (StringUtil.isEmpty(sleepTime)) {
            XlabelToastUtil.show(R.string.printer_sleep_time_error);
            return;
        }
        if (StringUtil.isEmpty(offTime)) {
            XlabelToastUtil.show(R.string.printer_shutdown_time_error);
            return;
        }
        // Both texts are parsed before the name checks, but the numbers are only range-checked
        // after the name passes.
        int offTimeInt = StringUtil.toInt(offTime);
        int sleepTimeInt = StringUtil.toInt(sleepTime);
        if (StringUtil.isEmpty(deviceName)) {
            XlabelToastUtil.show(R.string.please_enter_a_printer_name);
            return;
        }

        if (deviceName.length() > 9) {
            XlabelToastUtil.show(R.string.PrintDeviceNameLengthError);
            return;
        }
        if (sleepTimeInt <= 0 || sleepTimeInt >=255) {
            XlabelToastUtil.show(R.string.printer_sleep_time_error);
            return;
        }
        if (offTimeInt <= 0 || offTimeInt >=255) {
            XlabelToastUtil.show(R.string.printer_shutdown_time_error);
            return;
        }
        setDeviceInfoWorker.setPrintDeviceInfo(deviceName, sleepTimeInt, offTimeInt);
    }

    @Override
    public void setInfoSuccess() {
        XlabelToastUtil.show(R.string.successfully_set);
        finish();
    }

    @Override
    public void setInfoFailure(int code, String message) {
        // Code 1 opens the device connection screen and keeps this one, so the entered values
        // stay; other codes append the worker's message to the failure text.
        if (code == 1) {
            gotoActivityNotClose(DeviceConnectionActivity.class, null);
        } else {
            XlabelToastUtil.show(
                    getString(R.string.setup_failed) + message);
        }
    }
}
