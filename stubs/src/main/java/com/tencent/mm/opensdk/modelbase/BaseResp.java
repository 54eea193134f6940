/*
 * Stand-in for the WeChat OpenSDK's response base (com.tencent.mm.opensdk.modelbase.BaseResp); WeChat
 * pay is an outside billing service and no Maven registry serves the SDK here. Plain: the result code
 * and text, carried to the app's entry activity in an Intent's extras.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wxapi_resp_type", getType());
        bundle.putInt("wxapi_resp_errcode", errCode);
        bundle.putString("wxapi_resp_errstr", errStr);
        bundle.putString("wxapi_resp_transaction", transaction);
        bundle.putString("wxapi_resp_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wxapi_resp_errcode");
        errStr = bundle.getString("wxapi_resp_errstr");
        transaction = bundle.getString("wxapi_resp_transaction");
        openId = bundle.getString("wxapi_resp_openid");
    }
}
