/*
 * Fetches the device list for a model key and hands the outcome to the view. No loading calls are
 * made. On the error codes 10001 and 10002, the view first gets tokenExpire and then the ordinary
 * failure call.
 */
package com.gallero.xlabel.worker.online_data;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.OnlineDataApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.dto.online_data.DeviceResult;

public class GetDeviceListWorker extends GetDeviceListV2P.Presenter {
    private OnlineDataApi api;

    public GetDeviceListWorker() {
        api = Http.createApi(OnlineDataApi.class);
    }

    @Override
    public void getDeviceList(String modelKey) {
        api.getDeviceList(modelKey).enqueue(new DefaultCallBack<DeviceResult>() {
            @Override
            public void success(DeviceResult deviceResult) {
                if (v != null) {
                    v.getDeviceListSuccess(deviceResult);
                }
            }

            @Override
            public void fail(String errCode, String errMessage) {
                if (v != null) {
                    // The constant is compared on the left, so a null errCode falls through
                    // without an exception. tokenExpire is an extra call, so getDeviceListFailed
                    // still runs for these two codes.
                    if ("10001".equals(errCode) || "10002".equals(errCode)) {
                        v.tokenExpire();
                    }
                    v.getDeviceListFailed(errCode, errMessage);
                }
            }
        });
    }
}
