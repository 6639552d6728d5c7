/*
 * Data holder for a fan list: userFans holds UserFansBean entries. Each entry is a flat set of
 * profile and count fields with one getter and setter apiece and no logic. The nested class has
 * the same eleven fields as FocusBean.UserAttentsBean and FriendFansFragmentBean.UserFansBean, yet
 * the types are separate, so one cannot be passed where another is expected.
 */
package com.rentefen.app.mine.bean;

import java.util.List;

public class FansBean {

    /**
     * Stays null until set; nothing here replaces it with an empty list.
     */
    private List<UserFansBean> userFans;

    public List<UserFansBean> getUserFans() {
        return userFans;
    }

    public void setUserFans(List<UserFansBean> userFans) {
        this.userFans = userFans;
    }

    public static class UserFansBean {
        /**
         * fansNum : 粉丝数
         * admireNum : 赞数
         * balance : 余额
         * keeping : 互相关注
         * vipFlag : 是否是会员   1 是
         */

        private String id;
        private int fansNum;
        private int admireNum;
        /**
         * level is a String here, as in BorrowBean, not a number.
         */
        private String level;
        private String userHeadImg;
        /**
         * An int here, while BalanceBean keeps balance as a double; moving a value from there to
         * here by a cast drops the fraction.
         */
        private int balance;
        /**
         * An int; nothing in this class limits its range.
         */
        private int ownSpecialCard;
        private boolean keeping;
        private String nickName;
        /**
         * Held as an int flag rather than a boolean, so any int can be stored.
         */
        private int vipFlag;
        /**
         * A plain int with no link to level; nothing here derives one from the other.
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

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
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

        public int getGrowthValue() {
            return growthValue;
        }

        public void setGrowthValue(int growthValue) {
            this.growthValue = growthValue;
        }
    }
}
