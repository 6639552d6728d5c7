/*
 * Data holder for a friend's fan list: userFans holds UserFansBean entries with one getter and
 * setter per field and no logic. Its nested class repeats the fields of FansBean.UserFansBean
 * under the same simple name, so imports must pick the intended one, since the two types are not
 * interchangeable.
 */
package com.rentefen.app.mine.bean;

import java.util.List;

public class FriendFansFragmentBean {

    /**
     * Stays null until set; nothing here creates an empty list.
     */
    private List<UserFansBean> userFans;

    public List<UserFansBean> getUserFans() {
        return userFans;
    }

    public void setUserFans(List<UserFansBean> userFans) {
        this.userFans = userFans;
    }

    public static class UserFansBean {

        private String id;
        private int fansNum;
        private int admireNum;
        /**
         * A String, unlike the int counts beside it.
         */
        private String level;
        /**
         * An int here, while BalanceBean holds balance as a double; a cast from there drops the
         * fraction.
         */
        private int balance;
        /**
         * An int; nothing here limits its range.
         */
        private int ownSpecialCard;
        private boolean keeping; //是否是互相关注状态
        private String nickName;
        /**
         * Held as an int flag, not a boolean, so any int can be stored.
         */
        private int vipFlag;
        /**
         * Kept as a string; nothing here checks or loads it.
         */
        private String userHeadImg;
        /**
         * A plain int; this class does not relate it to level.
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
