/*
 * Holds a book friend's profile as a read-only bean. The outer object only wraps an OtherInfoBean,
 * and each field has a getter but no setter, so values come from whatever fills the private
 * fields.
 */
package com.rentefen.app.mine.bean;

/**
 * 书友详情
 */
public class BookFriendBean {

    /**
     * Stays null until filled, so callers of getOtherInfo must check it before reading nested
     * fields.
     */
    private OtherInfoBean otherInfo;

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    /**
     * sex: 1 男, 其它 女; keeping: 是否已关注
     */
    public static class OtherInfoBean {
        private String id;
        private String userHeadImg;
        private String nickName;
        /**
         * When the value is absent the int stays 0, which under the stated rule reads as female.
         */
        private int sex;
        private boolean keeping;
        private String level;
        private int shareBookNum;//传书数
        private int readBookNum;//阅读数
        private int growthValue;//成长值

        public String getId() {
            return id;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getNickName() {
            return nickName;
        }

        public int getSex() {
            return sex;
        }

        public boolean isKeeping() {
            return keeping;
        }

        public String getLevel() {
            return level;
        }

        public int getShareBookNum() {
            return shareBookNum;
        }

        public int getReadBookNum() {
            return readBookNum;
        }

        public int getGrowthValue() {
            return growthValue;
        }
    }
}
