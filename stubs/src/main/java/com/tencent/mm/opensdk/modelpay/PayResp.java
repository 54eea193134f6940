/*
 * Stand-in for the WeChat OpenSDK's pay response (com.tencent.mm.opensdk.modelpay.PayResp); WeChat
 * pay is an outside billing service and no Maven registry serves the SDK here. Plain: the base result
 * plus the prepay id it answers.
 */
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;
    public String extData;

    public PayResp() {
    }

    public PayResp(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        return PayReq.TYPE;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("wxapi_payresp_prepayid", prepayId);
        bundle.putString("wxapi_payresp_extdata", extData);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        prepayId = bundle.getString("wxapi_payresp_prepayid");
        extData = bundle.getString("wxapi_payresp_extdata");
    }
}
