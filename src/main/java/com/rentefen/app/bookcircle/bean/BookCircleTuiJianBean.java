/*
 * Carries the reward amount picked in the recommendation reward dialog, kept as the button's label
 * text, not as a number.
 */
package com.rentefen.app.bookcircle.bean;

/**
 * 书圈推荐打赏：弹框中选中的金额（按钮文字，如“2喵币”）
 */
public class BookCircleTuiJianBean {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
