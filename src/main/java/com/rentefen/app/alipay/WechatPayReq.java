/*
 * Builds a WeChat payment request and links it to the result that arrives later. send copies the
 * Builder-filled fields into the SDK's PayReq, records the request in the static sCurrent slot and
 * hands it to RenteFenApplication.mWxApi. The static onResp later takes that slot, clears it and
 * calls the listener's success or failure method according to the error code. Only one request is
 * tracked at a time, so the listener must be set before send, and a newer send replaces the older
 * request in the slot.
 */
package com.rentefen.app.alipay;

import android.app.Activity;

import com.rentefen.app.RenteFenApplication;
import com.rentefen.app.utils.L;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信支付请求：把服务器给的参数装进 PayReq，交给 RenteFenApplication.mWxApi。
 * Here mWxApi is the WeChat SDK stand-in, whose pay service answers UNPAID; the answer comes back
 * through wxapi.WXPayEntryActivity, which hands it to the request's listener (onResp).
 */
public class WechatPayReq {
    /** 微信返回的成功码 */
    private static final int ERR_OK = 0;
    /** 最近一次发出的请求，等待 WXPayEntryActivity 送回结果 */
    private static WechatPayReq sCurrent;

    private Activity mActivity;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private OnWechatPayListener mOnWechatPayListener;

    /** 发起支付 */
    public void send() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // Recorded before the null check, so the request stays current even when nothing is sent,
        // until the next send or onResp.
        sCurrent = this;
        // mWxApi stays null until the Application's onCreate has run.
        if (RenteFenApplication.mWxApi == null) {
            L.i("tag", "WechatPayReq: no WeChat API");
            return;
        }
        RenteFenApplication.mWxApi.sendReq(req);
    }

    /**
     * The Builder has no listener setter, so the listener is set here on the built request, before
     * send.
     */
    public WechatPayReq setOnWechatPayListener(OnWechatPayListener onWechatPayListener) {
        mOnWechatPayListener = onWechatPayListener;
        return this;
    }

    /**
     * WXPayEntryActivity 收到支付结果时调用：交给最近一次请求的监听
     */
    public static void onResp(BaseResp resp) {
        WechatPayReq req = sCurrent;
        // Clearing the slot first means one response reaches at most one listener; a second onResp
        // without a new send returns at once.
        sCurrent = null;
        if (req == null || req.mOnWechatPayListener == null) {
            return;
        }
        // Only errCode 0 counts as success, and any other code, such as -1, goes unchanged to
        // onPayFailure; resp must be non-null here because its field is read.
        if (resp.errCode == ERR_OK) {
            req.mOnWechatPayListener.onPaySuccess(resp.errCode);
        } else {
            req.mOnWechatPayListener.onPayFailure(resp.errCode);
        }
    }

    /**
     * 支付结果回调
     */
    public interface OnWechatPayListener {
        void onPaySuccess(int errorCode);

        void onPayFailure(int errorCode);
    }

    public static class Builder {
        /**
         * create returns this same instance each time.
         */
        private final WechatPayReq req = new WechatPayReq();

        public Builder with(Activity activity) {
            req.mActivity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            req.appId = appId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            req.partnerId = partnerId;
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            req.prepayId = prepayId;
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            req.packageValue = packageValue;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            req.nonceStr = nonceStr;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            req.timeStamp = timeStamp;
            return this;
        }

        public Builder setSign(String sign) {
            req.sign = sign;
            return this;
        }

        public WechatPayReq create() {
            return req;
        }
    }
}
