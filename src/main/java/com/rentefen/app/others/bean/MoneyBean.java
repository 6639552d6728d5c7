/*
 * Mutable holder for a reward amount, kept as text and not as a number.
 */
package com.rentefen.app.others.bean;

/**
 * 打赏金额（EventBus 事件）：打赏弹窗选中的金额文字
 */
public class MoneyBean {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
