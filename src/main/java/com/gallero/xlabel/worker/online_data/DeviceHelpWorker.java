/*
 * The help kind and machine id go straight to the API. The reply is relayed to v, so the view sees
 * beginLoading first, then finishLoading, then exactly one of the success or failure calls.
 */
package com.gallero.xlabel.worker.online_data;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.OnlineDataApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.dto.online_data.DeviceHelpResult;

/**
 * Fetches the help of one kind for a device and keeps the view's loading indicator in step with the
 * request.
 */
public class DeviceHelpWorker extends DeviceHelpV2P.Presenter {
    private OnlineDataApi api;

    public DeviceHelpWorker() {
        api = Http.createApi(OnlineDataApi.class);
    }

    @Override
    public void getDeviceHelp(int helpKind, int machineId) {
        // With no view attached at request time, the request is still sent and beginLoading is
        // simply skipped.
        if (v != null) {
            v.beginLoading();
        }
        api.getDeviceHelp(helpKind, machineId).enqueue(new DefaultCallBack<DeviceHelpResult>() {
            @Override
            public void success(DeviceHelpResult deviceHelpResult) {
                if (v != null) {
                    // finishLoading comes before the result call in both branches, so the view
                    // stops its indicator before it handles help data or an error.
                    v.finishLoading();
                    v.getDeviceHelpSuccess(deviceHelpResult);
                }
            }

            @Override
            public void fail(String errCode, String errMessage) {
                if (v != null) {
                    v.finishLoading();
                    v.getDeviceHelpFailed(errCode,errMessage);
                }
            }
        });
    }
}
