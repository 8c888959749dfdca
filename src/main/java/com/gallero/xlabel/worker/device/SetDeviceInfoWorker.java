/*
 * Writes three setting commands to a connected printer in one send: the name, the dormancy time
 * and the off time. It stops early with code 1 when no printer is connected, and it reports code 2
 * when the write fails or throws. On success it stores the new name in the shared print utility so
 * later reads match the device.
 */
package com.gallero.xlabel.worker.device;

import com.gallero.xlabel.util.XlabelPrintUtil;

import java.util.ArrayList;
import java.util.List;

import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;
import net.posprinter.utils.DataForSendToPrinterPos58;
import net.posprinter.utils.PosSetting;

public class SetDeviceInfoWorker extends SetDeviceInfoV2P.Presenter {
    private XlabelPrintUtil xlabelPrintUtil;

    public SetDeviceInfoWorker() {
        xlabelPrintUtil = XlabelPrintUtil.getInstance();
    }

    @Override
    public void setPrintDeviceInfo(final String name, final int dormancyTime, final int offTime) {
        if (!XlabelPrintUtil.getInstance().isConnected()) {
            if (v != null) {
                // Code 1 comes with a null message and marks the not-connected case, as opposed to
                // code 2.
                v.setInfoFailure(1, null);
            }
            return;
        }
        // The list is final so the ProcessData callback can return it, and the commands are sent
        // in the order they are added.
        final List<byte[]> setInfoBytesData = new ArrayList<>();
        /*设备名称修改*/
        setInfoBytesData.add(PosSetting.sendSetBt(name, "0000"));

        /*休眠时间修改*/
        setInfoBytesData.add(DataForSendToPrinterPos58.setDormancyTime(dormancyTime));

        /*关机时间修改*/
        setInfoBytesData.add(DataForSendToPrinterPos58.setOffTime(offTime));
        try {
            xlabelPrintUtil.getOperator().WriteSendData(new TaskCallback() {
                @Override
                public void OnSucceed() {
                    xlabelPrintUtil.setConnectedBleName(name);
                    if (v != null) {
                        v.setInfoSuccess();
                    }
                }

                @Override
                public void OnFailed() {
                    // resetStatus runs before v is told, and it runs even when v is null.
                    xlabelPrintUtil.resetStatus();
                    if (v != null) {
                        v.setInfoFailure(2, null);
                    }
                }
            }, new ProcessData() {
                @Override
                public List<byte[]> processDataBeforeSend() {
                    return setInfoBytesData;
                }
            });
        } catch (Exception e) {
            // An exception from WriteSendData is reported as code 2 with its text, and resetStatus
            // is not called.
            if (v != null) {
                v.setInfoFailure(2, e.toString());
            }
        }
    }
}
