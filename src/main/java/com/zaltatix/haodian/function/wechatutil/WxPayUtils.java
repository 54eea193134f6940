package com.zaltatix.haodian.function.wechatutil;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: hands the server's signed order to the WeChat SDK. The result does not come back here;
 * WeChat answers through wxapi.WXPayEntryActivity, which posts a WxPayCallbackEvent.
 */
public class WxPayUtils {

    /** The app id of the last payment, which WXPayEntryActivity registers with. */
    public static String appId;

    public static void pay(Activity activity, String timestamp, String sign, String appid, String partnerid,
                           String prepayid, String noncestr, String packageValue) {
        appId = appid;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        api.sendReq(req);
    }
}
