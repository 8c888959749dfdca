/*
 * Receives the WeChat SDK callback intent and turns a login (SendAuth) response into a
 * WeChatLoginEvent on the default EventBus. onCreate creates and registers the API object, then
 * handleIntent parses the launching intent and calls back into onReq or onResp on this activity. A
 * failed authorization posts an event built without a code, and a successful one posts the
 * authorization code.
 */
package com.gallero.bar4label.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.event.WeChatLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private final String TAG = getClass().getName();
    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        // Called after registerApp; it routes the result of the launching intent to this
        // activity's onResp.
        wxAPI.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp)baseResp;
            // Any error code other than ERR_OK gives the code-less event, so listeners can tell
            // failure from success by whether a code is present.
            if(authResp.errCode != BaseResp.ErrCode.ERR_OK){
                EventBus.getDefault().post(new WeChatLoginEvent());
            }else {
                EventBus.getDefault().post(new WeChatLoginEvent(authResp.code));
            }
            LogUtil.e(TAG, authResp.errCode + "");
            // Only auth responses close the activity; a response of any other type leaves it open.
            finish();
        }
    }
}
