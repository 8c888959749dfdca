/*
 * Requests the logo list for the current language, showing loading while it runs. Error codes
 * 10001 and 10002 also trigger tokenExpire on the view before the normal failure call, the same as
 * the device list worker.
 */
package com.gallero.xlabel.worker.online_data;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.OnlineDataApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.dto.online_data.LogoResult;
import com.gallero.xlabel.util.LanguageUtil;

public class GetLogoListWorker extends GetLogoListV2P.Presenter {
    private OnlineDataApi api;
    public GetLogoListWorker() {
        api = Http.createApi(OnlineDataApi.class);
    }
    @Override
    public void getLogoList() {
        if(v != null){
            v.beginLoading();
        }
        // The language is read when the request is made, so a language change takes effect only on
        // the next getLogoList call.
        int currentLanguage = LanguageUtil.getCurrentLanguage();
        api.getLogoList(currentLanguage).enqueue(new DefaultCallBack<LogoResult>() {
            @Override
            public void success(LogoResult logoResult) {
                if(v != null){
                    v.finishLoading();
                    v.getLogoListSuccess(logoResult);
                }
            }

            @Override
            public void fail(String errCode, String errMessage) {
                if(v != null){
                    v.finishLoading();
                    // The order is finishLoading, then tokenExpire if the code matches, then
                    // getLogoListFailed. A null errCode matches neither constant.
                    if ("10002".equals(errCode) || "10001".equals(errCode)) {
                        v.tokenExpire();
                    }
                    v.getLogoListFailed(errCode,errMessage);
                }
            }
        });
    }
}
