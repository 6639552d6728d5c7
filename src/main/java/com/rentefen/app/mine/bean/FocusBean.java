/*
 * Data holder for a followed-users list: userAttents holds UserAttentsBean entries, each a flat
 * set of profile and count fields with one getter and setter apiece and no logic. Its fields match
 * those of FansBean.UserFansBean, but the two are separate types with no conversion between them.
 */
package com.rentefen.app.mine.bean;

import java.util.List;

public class FocusBean {

    /**
     * Stays null until set; callers must handle a null list.
     */
    private List<UserAttentsBean> userAttents;

    public List<UserAttentsBean> getUserAttents() {
        return userAttents;
    }

    public void setUserAttents(List<UserAttentsBean> userAttents) {
        this.userAttents = userAttents;
    }

    public static class UserAttentsBean {
        /**
         * fansNum : 粉丝数
         * admireNum : 赞数
         * ownSpecialCard : 折扣
         */

        private String id;
        private int fansNum;
        private int admireNum;
        /**
         * A String, unlike the int counts around it.
         */
        private String level;
        /**
         * An int, unlike the double balance in BalanceBean; a cast from there drops the fraction.
         */
        private int balance;
        private int ownSpecialCard;
        /**
         * A plain boolean, so it defaults to false when never set.
         */
        private boolean keeping;
        private String nickName;
        /**
         * Held as an int flag; nothing here limits its values.
         */
        private int vipFlag;
        /**
         * Kept as a string; nothing here checks or loads it.
         */
        private String userHeadImg;
        /**
         * A plain int with no link to level in this class.
         */
        private int growthValue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getAdmireNum() {
            return admireNum;
        }

        public void setAdmireNum(int admireNum) {
            this.admireNum = admireNum;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getOwnSpecialCard() {
            return ownSpecialCard;
        }

        public void setOwnSpecialCard(int ownSpecialCard) {
            this.ownSpecialCard = ownSpecialCard;
        }

        public boolean isKeeping() {
            return keeping;
        }

        public void setKeeping(boolean keeping) {
            this.keeping = keeping;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }

        public int getGrowthValue() {
            return growthValue;
        }

        public void setGrowthValue(int growthValue) {
            this.growthValue = growthValue;
        }
    }
}
