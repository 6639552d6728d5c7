/*
 * Routes each payment request by its type through a lazily created singleton: WeChat requests send
 * themselves, and both Alipay forms go to the AliPayAPI singleton.
 */
package com.rentefen.app.alipay;

/**
 * 支付入口：把微信或支付宝的支付请求交给对应的通道。
 * 微信走 RenteFenApplication.mWxApi（此处为微信 SDK 的替身，回答“未支付”）；
 * 支付宝走 AliPayAPI（支付宝 SDK 的替身，回答“未支付”）。
 */
public class PayAPI {
    private static PayAPI sInstance;

    private PayAPI() {
    }

    public static synchronized PayAPI getInstance() {
        if (sInstance == null) {
            sInstance = new PayAPI();
        }
        return sInstance;
    }

    /** 微信支付 */
    public void sendPayRequest(WechatPayReq wechatPayReq) {
        // send also records this request so that a later WechatPayReq.onResp can find its
        // listener.
        wechatPayReq.send();
    }

    /** 支付宝支付（客户端签名） */
    public void sendPayRequest(AliPayReq aliPayReq) {
        AliPayAPI.getInstance().sendPayReq(aliPayReq);
    }

    /** 支付宝支付（服务器签名的订单信息） */
    public void sendPayRequest(AliPayReq2 aliPayReq2) {
        AliPayAPI.getInstance().sendPayReq(aliPayReq2);
    }
}
