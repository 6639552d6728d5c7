/*
 * Plain stand-in for the WeChat open SDK's API handle (a sign-in and pay service that can't be
 * had here). Members that the app calls only.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** 发出请求；应答经本应用的 wxapi 入口页面回来 */
    boolean sendReq(BaseReq req);

    /** 从入口页面收到的 Intent 中取出应答，交给 handler.onResp */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
