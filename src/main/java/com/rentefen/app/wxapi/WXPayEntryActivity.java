/*
 * Reuses the parent's intent handling and finishing, but passes every response, whatever its
 * errCode, first to WechatPayReq and then posts the whole BaseResp on the default EventBus.
 */
package com.rentefen.app.wxapi;

import com.rentefen.app.alipay.WechatPayReq;
import com.rentefen.app.utils.L;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付的回调页：收结果的方式与 WXEntryActivity 相同；把支付结果交给发起的请求（WechatPayReq 的监听），
 * 再把 BaseResp 发到 EventBus（RechargeActivity 接收），然后关闭
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        L.i("tag", "WXPayEntryActivity errCode = " + baseResp.errCode);
        WechatPayReq.onResp(baseResp);
        EventBus.getDefault().post(baseResp);
        finish();
    }
}
