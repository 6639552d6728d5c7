/*
 * Data holder for an account-detail result: a message string and a list of AccountDetailBean
 * entries. Every field has a plain getter and setter and no logic.
 */
package com.rentefen.app.mine.bean;

import java.util.List;

public class DetailBean {

    private String msg;
    /**
     * Stays null until set; nothing here creates an empty list, so callers must handle null.
     */
    private List<AccountDetailBean> accountDetail;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<AccountDetailBean> getAccountDetail() {
        return accountDetail;
    }

    public void setAccountDetail(List<AccountDetailBean> accountDetail) {
        this.accountDetail = accountDetail;
    }

    public static class AccountDetailBean {

        /**
         * Kept as text; nothing here parses it into a date or sorts entries by it.
         */
        private String createTimes;//创建时间

        private String detailTypeDesc;

        private String id;
        /**
         * The matching description is stored separately in detailTypeDesc; this code does not
         * derive one from the other.
         */
        private int detailType;
        private double currency;
        /**
         * amount and currency are doubles set independently; no total or running balance is
         * computed here.
         */
        private double amount;

        public String getCreateTimes() {
            return createTimes;
        }

        public void setCreateTimes(String createTimes) {
            this.createTimes = createTimes;
        }

        //明细类型描述
        public String getDetailTypeDesc() {
            return detailTypeDesc;
        }

        public void setDetailTypeDesc(String detailTypeDesc) {
            this.detailTypeDesc = detailTypeDesc;
        }
//明细id
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
//明细类型
        public int getDetailType() {
            return detailType;
        }

        public void setDetailType(int detailType) {
            this.detailType = detailType;
        }
//猫币 余额
        public double getCurrency() {
            return currency;
        }

        public void setCurrency(double currency) {
            this.currency = currency;
        }
//明细金额
        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
