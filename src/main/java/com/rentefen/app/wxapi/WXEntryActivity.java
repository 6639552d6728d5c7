/*
 * Receives results from the WeChat open SDK. Each incoming intent is passed to the application's
 * shared API object with this activity as the handler, and the activity then finishes. A
 * successful sign-in response carries an authorization code, which is posted as a plain String on
 * the default EventBus.
 */
package com.rentefen.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentefen.app.RenteFenApplication;
import com.rentefen.app.utils.L;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录的回调页：收到授权结果后把 code 发到 EventBus（LoginActivity.helloEventBus 接收），然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent when the activity is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (RenteFenApplication.mWxApi != null) {
            RenteFenApplication.mWxApi.handleIntent(intent, this);
        }
        // 没有可处理的结果时也不停留
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.i("tag", "WXEntryActivity errCode = " + baseResp.errCode);
        // Only a sign-in response with errCode 0 posts anything; cancelled or refused sign-ins
        // just close.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == 0) {
            String code = ((SendAuth.Resp) baseResp).code;
            if (!TextUtils.isEmpty(code)) {
                EventBus.getDefault().post(code);
            }
        }
        finish();
    }
}
