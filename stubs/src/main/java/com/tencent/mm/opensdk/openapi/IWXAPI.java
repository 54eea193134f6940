/*
 * Stand-in for the WeChat OpenSDK's API (com.tencent.mm.opensdk.openapi.IWXAPI); WeChat pay is an
 * outside billing service and no Maven registry serves the SDK here. Plain: register, send a request,
 * read a response out of the entry activity's Intent.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
