/*
 * Holds a client-side Alipay order filled in through its Builder. getOrderInfo turns the order
 * into the unsigned key="value" string with AliPayReq2.AliOrderInfo, taking partner and seller
 * from the attached Config when one is set.
 */
package com.rentefen.app.alipay;

import android.app.Activity;

/**
 * Request for the Alipay stand-in (see AliPayAPI: it answers unpaid).
 *
 * 支付宝支付请求（订单信息在客户端生成）
 */
public class AliPayReq {
    private Activity mActivity;
    /**
     * May stay null, and the order string then carries empty partner and seller values.
     */
    private AliPayAPI.Config mConfig;
    private String outTradeNo;
    private String price;
    private String subject;
    private String body;
    private String callbackUrl;

    /** 未签名的订单信息 */
    public String getOrderInfo() {
        AliPayReq2.AliOrderInfo info = new AliPayReq2.AliOrderInfo();
        // Without a config, partner and seller stay null and are written as partner="" and
        // seller_id="".
        if (mConfig != null) {
            info.setPartner(mConfig.getPartner()).setSeller(mConfig.getSeller());
        }
        // The order of fields in the result is fixed by createOrderInfo, not by the order of these
        // setter calls.
        return info.setOutTradeNo(outTradeNo)
                .setSubject(subject)
                .setBody(body)
                .setPrice(price)
                .setCallbackUrl(callbackUrl)
                .createOrderInfo();
    }

    public static class Builder {
        /**
         * create returns this one instance each time, so reusing a Builder for a second request
         * would change the first.
         */
        private final AliPayReq req = new AliPayReq();

        public Builder with(Activity activity) {
            req.mActivity = activity;
            return this;
        }

        public Builder apply(AliPayAPI.Config config) {
            req.mConfig = config;
            return this;
        }

        public Builder setOutTradeNo(String outTradeNo) {
            req.outTradeNo = outTradeNo;
            return this;
        }

        public Builder setPrice(String price) {
            req.price = price;
            return this;
        }

        public Builder setSubject(String subject) {
            req.subject = subject;
            return this;
        }

        public Builder setBody(String body) {
            req.body = body;
            return this;
        }

        public Builder setCallbackUrl(String callbackUrl) {
            req.callbackUrl = callbackUrl;
            return this;
        }

        public AliPayReq create() {
            return req;
        }
    }
}
