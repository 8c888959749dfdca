/*
 * Loads the font list with no parameters and brackets the request with beginLoading and
 * finishLoading on the view. Unlike the device and logo workers, every error code goes only to
 * getFontListFailed, with no tokenExpire call.
 */
package com.gallero.xlabel.worker.online_data;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.OnlineDataApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.dto.online_data.FontResult;

public class GetFontListWorker extends GetFontListV2P.Presenter {
    private OnlineDataApi api;

    public GetFontListWorker() {
        api = Http.createApi(OnlineDataApi.class);
    }

    @Override
    public void getFontList() {
        if(v != null){
            v.beginLoading();
        }
        api.getFontList().enqueue(new DefaultCallBack<FontResult>() {
            @Override
            public void success(FontResult fontResult) {
                if(v != null){
                    // finishLoading is called before the result in both branches, so the view's
                    // indicator stops before it renders the list or the error.
                    v.finishLoading();
                    v.getFontListSuccess(fontResult);
                }
            }

            @Override
            public void fail(String errCode, String errMessage) {
                if(v != null){
                    v.finishLoading();
                    v.getFontListFailed(errCode,errMessage);
                }
            }
        });
    }
}
