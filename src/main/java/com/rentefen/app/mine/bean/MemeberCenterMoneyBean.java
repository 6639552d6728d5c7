/*
 * Mutable pair of an upgrade price and a target level, both ints defaulting to 0; it has setters
 * so the sender can fill it.
 */
package com.rentefen.app.mine.bean;

/**
 * 会员中心升级：需支付的喵币与要升到的等级（EventBus 事件）
 */
public class MemeberCenterMoneyBean {

    private int money;
    private int level;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
