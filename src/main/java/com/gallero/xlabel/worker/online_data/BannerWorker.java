/*
 * Requests the banner list through the online-data API and hands the outcome to the attached view.
 * Unlike the other workers here, it makes no loading-indicator calls.
 */
package com.gallero.xlabel.worker.online_data;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.OnlineDataApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.dto.online_data.BannerResult;

public class BannerWorker extends BannerV2P.Presenter {
    private OnlineDataApi api;

    public BannerWorker() {
        api = Http.createApi(OnlineDataApi.class);
    }

    @Override
    public void getBannerList() {
        // The request runs asynchronously. Success passes the result through unchanged, and fail
        // passes the code and message. Each call is made only if v is non-null when the reply
        // arrives.
        api.getBannerList().enqueue(new DefaultCallBack<BannerResult>() {
            @Override
            public void success(BannerResult bannerResult) {
                if (v != null) {
                    v.getBannerSuccess(bannerResult);
                }
            }

            @Override
            public void fail(String errCode, String errMessage) {
                if (v != null) {
                    v.getBannerFailed(errCode, errMessage);
                }
            }
        });
    }
}
