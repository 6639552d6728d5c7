/*
 * Two doubles: the full balance and the part that can be withdrawn, each 0 when absent.
 */
package com.rentefen.app.mine.bean;

/**
 * 提现信息：零钱余额与可提现金额
 */
public class WithdrawBean {

    private double balance;
    private double enableBalance;

    public double getBalance() {
        return balance;
    }

    public double getEnableBalance() {
        return enableBalance;
    }
}
