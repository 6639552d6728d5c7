/*
 * Holds six payment parameters as strings, exactly as received. Nothing here builds or checks the
 * sign, so the values must be passed on unchanged for the sign to stay valid.
 */
package com.rentefen.app.others.bean;

/**
 * 统一下单（/trade/unifiedOrder）返回的微信支付参数
 */
public class WechatPayAliBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
