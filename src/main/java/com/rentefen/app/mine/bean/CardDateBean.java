/*
 * Read-only privilege-card data: a double balance, plus purchase and expiry times kept as unparsed
 * strings.
 */
package com.rentefen.app.mine.bean;

/**
 * 特权卡：余额与有效期（购买时间至到期时间）
 */
public class CardDateBean {

    private double balance;
    private String buyTime;
    private String timeOut;

    public double getBalance() {
        return balance;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getTimeOut() {
        return timeOut;
    }
}
