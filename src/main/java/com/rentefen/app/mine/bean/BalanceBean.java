/*
 * Plain data holder for a user's balance figures, with one getter and setter per field and no
 * other logic. balance, forbidCash, currency and enableBalance are doubles. richDays, userStamps,
 * deposit and ownSpecialCard are ints.
 */
package com.rentefen.app.mine.bean;

public class BalanceBean {

    private int richDays;
    private double forbidCash;
    private double balance;
    private int userStamps;
    /**
     * Held as an int; nothing here limits it to particular values.
     */
    private int deposit;
    private double currency;
    private int ownSpecialCard;
    /**
     * Stored on its own; nothing here computes it from balance or forbidCash.
     */
    private double enableBalance;

    public int getRichDays() {
        return richDays;
    }

    public void setRichDays(int richDays) {
        this.richDays = richDays;
    }

    public double getForbidCash() {
        return forbidCash;
    }

    public void setForbidCash(double forbidCash) {
        this.forbidCash = forbidCash;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getUserStamps() {
        return userStamps;
    }

    public void setUserStamps(int userStamps) {
        this.userStamps = userStamps;
    }

    //有无押金
    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    //猫币余额
    public double getCurrency() {
        return currency;
    }

    public void setCurrency(double currency) {
        this.currency = currency;
    }

    public int getOwnSpecialCard() {
        return ownSpecialCard;
    }

    public void setOwnSpecialCard(int ownSpecialCard) {
        this.ownSpecialCard = ownSpecialCard;
    }

    //可用余额
    public double getEnableBalance() {
        return enableBalance;
    }

    public void setEnableBalance(double enableBalance) {
        this.enableBalance = enableBalance;
    }
}
