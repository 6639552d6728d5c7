/*
 * Carries a server-signed Alipay order for AliPayAPI together with the listener that hears the
 * result. It also provides AliOrderInfo, the builder of key="value" order strings that AliPayReq
 * uses. The Builder fills the order fields, but the listener is set on the built request and
 * AliPayAPI reads it at send time, so it must be set before sending.
 */
package com.rentefen.app.alipay;

import android.app.Activity;

/**
 * Request for the Alipay stand-in (see AliPayAPI: it answers unpaid, through the listener's
 * onPayFailure, or not at all when the listener is null).
 *
 * 支付宝支付请求（订单信息由服务器签名）
 */
public class AliPayReq2 {
    private Activity mActivity;
    /**
     * This raw string is what AliPayAPI logs when the request is sent.
     */
    private String rawAliPayOrderInfo;
    private String signedAliPayOrderInfo;
    /**
     * May be null, and AliPayAPI then reports no result.
     */
    private OnAliPayListener mOnAliPayListener;

    public String getRawAliPayOrderInfo() {
        return rawAliPayOrderInfo;
    }

    public OnAliPayListener getOnAliPayListener() {
        return mOnAliPayListener;
    }

    /**
     * Set on the built request because the Builder has no listener setter; a listener set after
     * sendPayReq is not seen.
     */
    public AliPayReq2 setOnAliPayListener(OnAliPayListener onAliPayListener) {
        mOnAliPayListener = onAliPayListener;
        return this;
    }

    /**
     * 支付结果回调
     */
    public interface OnAliPayListener {
        void onPaySuccess(String resultInfo);

        /**
         * AliPayAPI calls only this method, on the main thread, with RESULT_UNPAID.
         */
        void onPayFailure(String resultInfo);
    }

    public static class Builder {
        /**
         * create returns this same instance each time.
         */
        private final AliPayReq2 req = new AliPayReq2();

        public Builder with(Activity activity) {
            req.mActivity = activity;
            return this;
        }

        /** 未签名的订单信息 */
        public Builder setRawAliPayOrderInfo(String rawAliPayOrderInfo) {
            req.rawAliPayOrderInfo = rawAliPayOrderInfo;
            return this;
        }

        /** 服务器签名后的订单信息 */
        public Builder setSignedAliPayOrderInfo(String signedAliPayOrderInfo) {
            req.signedAliPayOrderInfo = signedAliPayOrderInfo;
            return this;
        }

        public AliPayReq2 create() {
            return req;
        }
    }

    /**
     * 订单信息：生成 key="value" 以 & 连接的订单字符串
     */
    public static class AliOrderInfo {
        private String partner;
        private String seller;
        private String outTradeNo;
        private String subject;
        private String body;
        private String price;
        private String callbackUrl;

        public AliOrderInfo setPartner(String partner) {
            this.partner = partner;
            return this;
        }

        public AliOrderInfo setSeller(String seller) {
            this.seller = seller;
            return this;
        }

        public AliOrderInfo setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
            return this;
        }

        public AliOrderInfo setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public AliOrderInfo setBody(String body) {
            this.body = body;
            return this;
        }

        public AliOrderInfo setPrice(String price) {
            this.price = price;
            return this;
        }

        public AliOrderInfo setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
            return this;
        }

        /**
         * Writes seven pairs in a fixed order and renames seller to seller_id, price to total_fee
         * and callbackUrl to notify_url; with only outTradeNo A1 and price 9.9 set, the result is
         * partner=""&seller_id=""&out_trade_no="A1"&subject=""&body=""&total_fee="9.9"&notify_url="".
         */
        public String createOrderInfo() {
            StringBuilder sb = new StringBuilder();
            append(sb, "partner", partner);
            append(sb, "seller_id", seller);
            append(sb, "out_trade_no", outTradeNo);
            append(sb, "subject", subject);
            append(sb, "body", body);
            append(sb, "total_fee", price);
            append(sb, "notify_url", callbackUrl);
            return sb.toString();
        }

        private static void append(StringBuilder sb, String key, String value) {
            // The buffer is empty only before the first pair, so each later pair gets a leading &
            // and the string has none at its start or end.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are written as given inside double quotes, and null becomes an empty value.
            sb.append(key).append("=\"").append(value == null ? "" : value).append('"');
        }
    }
}
