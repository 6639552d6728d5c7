/*
 * User profile wrapper that also carries a mutable finifh flag. The profile sits in the nested
 * UserInfoBean: strings for avatar, name, level, phone and invite code, a double balance, and int
 * counters and flags.
 */
package com.rentefen.app.others.bean;

/**
 * 用户信息（/user/userInfo 的 param），也作为 EventBus 事件：
 * finifh 为 false 时首页关闭，为 true 时首页留下并刷新保证金入口
 */
public class UserBean {
    /**
     * The only field with a setter, so a sender can set it before posting; as a boolean it reads
     * false when absent.
     */
    private boolean finifh;
    private UserInfoBean userInfo;

    public boolean isFinifh() {
        return finifh;
    }

    public void setFinifh(boolean finifh) {
        this.finifh = finifh;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean {
        private String userHeadImg;
        private String nickName;
        private String level;
        private String phoneNumber;
        private String inviteCode;
        /**
         * A double, so fractional amounts are kept.
         */
        private double balance;
        private int sex;
        /**
         * The flags are ints, not booleans; an absent value reads as 0.
         */
        private int vipFlag;
        private int ownSpecialCard;
        private int growthValue;
        private int admireNum;
        private int fansNum;
        private int enableBookNum;
        /**
         * Also an int flag, so it is 0 when the field is missing.
         */
        private int deleteFlag;

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getLevel() {
            return level;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public double getBalance() {
            return balance;
        }

        public int getSex() {
            return sex;
        }

        public int getVipFlag() {
            return vipFlag;
        }

        public int getOwnSpecialCard() {
            return ownSpecialCard;
        }

        public int getGrowthValue() {
            return growthValue;
        }

        public int getAdmireNum() {
            return admireNum;
        }

        public int getFansNum() {
            return fansNum;
        }

        public int getEnableBookNum() {
            return enableBookNum;
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }
    }
}
