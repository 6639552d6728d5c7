package com.rentefen.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rentefen.app.RenteFenApplication;
import com.rentefen.app.alipay.WechatPayReq;
import com.rentefen.app.utils.L;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付的回调页：把支付结果交给发起的请求（WechatPayReq 的监听），
 * 再把 BaseResp 发到 EventBus（RechargeActivity 接收），然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        L.i("tag", "WXPayEntryActivity errCode = " + baseResp.errCode);
        WechatPayReq.onResp(baseResp);
        EventBus.getDefault().post(baseResp);
        finish();
    }
}
