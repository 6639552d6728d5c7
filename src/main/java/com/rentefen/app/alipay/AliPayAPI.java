/*
 * Receives Alipay payment requests through a lazily created singleton and answers them without
 * paying. The client-signed form only logs its order string. The server-signed form logs the raw
 * order and posts onPayFailure with RESULT_UNPAID to its listener through a main-thread Handler.
 * Config is a holder for merchant settings, built by its nested Builder and stored by apply.
 */
package com.rentefen.app.alipay;

import android.os.Handler;
import android.os.Looper;

import com.rentefen.app.utils.L;

/**
 * Plain stand-in for the Alipay payment service (its SDK and the Alipay app can't be had here):
 * it takes the order, starts no payment and answers UNPAID — the request's listener gets
 * onPayFailure on the main thread; with no listener nothing is reported.
 *
 * 支付宝支付：配置商户信息并发送支付请求。
 */
public class AliPayAPI {
    /** 替身的回答：未支付 */
    public static final String RESULT_UNPAID = "unpaid";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AliPayAPI sInstance;
    /**
     * Bound to the main looper, so the listener runs on the main thread even when sendPayReq is
     * called from a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Config mConfig;

    private AliPayAPI() {
    }

    public static synchronized AliPayAPI getInstance() {
        if (sInstance == null) {
            sInstance = new AliPayAPI();
        }
        return sInstance;
    }

    /** 设置商户配置 */
    public AliPayAPI apply(Config config) {
        // Replaces any earlier config and returns this so calls can be chained.
        mConfig = config;
        return this;
    }

    /** 客户端签名的订单：替身不发起支付，回答未支付 */
    public void sendPayReq(AliPayReq aliPayReq) {
        // The order string comes from the request's own config, not from the one stored by apply;
        // this form has no listener, so the caller hears nothing back.
        L.i("tag", "AliPay order (stand-in, unpaid): " + aliPayReq.getOrderInfo());
    }

    /** 服务器签名的订单：替身不发起支付，回答未支付 */
    public void sendPayReq(final AliPayReq2 aliPayReq2) {
        L.i("tag", "AliPay order (stand-in, unpaid): " + aliPayReq2.getRawAliPayOrderInfo());
        final AliPayReq2.OnAliPayListener listener = aliPayReq2.getOnAliPayListener();
        // With no listener the order is logged and nothing else happens.
        if (listener == null) {
            return;
        }
        // Posted rather than called directly, so the listener runs only after sendPayReq has
        // returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPayFailure(RESULT_UNPAID);
            }
        });
    }

    /**
     * 商户配置
     */
    public static class Config {
        private String rsaPrivate;
        private String rsaPublic;
        private String partner;
        private String seller;

        public String getPartner() {
            return partner;
        }

        public String getSeller() {
            return seller;
        }

        public static class Builder {
            /**
             * create hands out this same object each time, so setter calls made after create still
             * change the Config that was returned.
             */
            private final Config config = new Config();

            public Builder setRsaPrivate(String rsaPrivate) {
                config.rsaPrivate = rsaPrivate;
                return this;
            }

            public Builder setRsaPublic(String rsaPublic) {
                config.rsaPublic = rsaPublic;
                return this;
            }

            public Builder setPartner(String partner) {
                config.partner = partner;
                return this;
            }

            public Builder setSeller(String seller) {
                config.seller = seller;
                return this;
            }

            public Config create() {
                return config;
            }
        }
    }
}
