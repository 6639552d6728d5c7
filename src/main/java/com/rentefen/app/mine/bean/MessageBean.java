/*
 * Message list in which each entry carries a sender, a time, text and an int type. The sender is
 * its own nested bean holding a nickname and an avatar.
 */
package com.rentefen.app.mine.bean;

import java.util.List;

/**
 * 消息（成就页的占位行也用它）
 */
public class MessageBean {

    private List<InformsBean> informs;

    public List<InformsBean> getInforms() {
        return informs;
    }

    /**
     * 一条消息：发送者、时间、内容、类型（大于 5 为系统消息）
     */
    public static class InformsBean {
        private FromUserBean fromUser;
        private String createTime;
        private String content;
        /**
         * With the stated threshold, type 6 and above counts as a system message, and 5 or below
         * does not.
         */
        private int informType;

        public FromUserBean getFromUser() {
            return fromUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public int getInformType() {
            return informType;
        }
    }

    public static class FromUserBean {
        private String nickName;
        private String userHeadImg;

        public String getNickName() {
            return nickName;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }
    }
}
