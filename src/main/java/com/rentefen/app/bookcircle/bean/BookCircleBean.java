/*
 * Holds the book-circle list data: two lists of posts, the recommended ones and the essays, each
 * post with its author, address and counters. ShareHotBean adds nothing to ReadingShareBean, so
 * both lists carry exactly the same fields and can be read the same way. Nothing in these classes
 * assigns a field, so each stays null, 0 or false unless it is filled from outside.
 */
package com.rentefen.app.bookcircle.bean;

import java.util.List;

/**
 * 书圈列表：推荐（shareHot）与随笔（readingShare）
 */
public class BookCircleBean {
    /**
     * Either list is null unless filled from outside, so check before iterating.
     */
    private List<ShareHotBean> shareHot;
    private List<ReadingShareBean> readingShare;

    public List<ShareHotBean> getShareHot() {
        return shareHot;
    }

    public List<ReadingShareBean> getReadingShare() {
        return readingShare;
    }

    /**
     * 推荐的书评：与随笔同样的字段
     */
    public static class ShareHotBean extends ReadingShareBean {
    }

    /**
     * 随笔（阅读分享）
     */
    public static class ReadingShareBean {
        private String id;
        private int shareType;
        /**
         * This resolves to BookCircleBean.UserBean, which has only an avatar and a nickname and,
         * unlike the detail bean's author, no id.
         */
        private UserBean user;
        private String articleFace;
        private String createTime;
        private String title;
        private String bookName;
        private String content;
        /**
         * The shared ShareAddressBean exposes only getAddress for reading, so the coordinates and
         * province, city and district cannot be read through this bean.
         */
        private ShareAddressBean shareAddress;
        /**
         * The three counters default to 0 when not filled, so 0 does not tell "none" apart from
         * "missing".
         */
        private int rewardNum;
        private int shareAdmireNum;
        private int commentNum;
        /**
         * Read-only here, unlike the detail bean's approFlag, which has a setter.
         */
        private boolean approFlag;

        public String getId() {
            return id;
        }

        public int getShareType() {
            return shareType;
        }

        public UserBean getUser() {
            return user;
        }

        public String getArticleFace() {
            return articleFace;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getBookName() {
            return bookName;
        }

        public String getContent() {
            return content;
        }

        public ShareAddressBean getShareAddress() {
            return shareAddress;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public int getShareAdmireNum() {
            return shareAdmireNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public boolean isApproFlag() {
            return approFlag;
        }
    }

    /**
     * 发表人
     */
    public static class UserBean {
        private String userHeadImg;
        private String nickName;

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
