package com.zaltatix.haodian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.gaom.baselib.eventutil.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltatix.haodian.event.WxPayCallbackEvent;
import com.zaltatix.haodian.function.wechatutil.WxPayUtils;

/**
 * 微信支付结果回调: WeChat starts this activity with the pay response. The result goes out on the
 * bus as a WxPayCallbackEvent (1 = paid, which is errCode 0; anything else 0) and the screen closes.
 * No layout.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxPayUtils.appId);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // PayActivity counts only success == 1 as paid.
        RxBus.getDefault().post(new WxPayCallbackEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0));
        finish();
    }
}
