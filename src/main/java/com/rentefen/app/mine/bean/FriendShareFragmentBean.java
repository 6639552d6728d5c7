package com.rentefen.app.mine.bean;

import java.util.List;

/**
 * 书友的分享列表
 */
public class FriendShareFragmentBean {

    private List<UserSharesBean> userShares;

    public List<UserSharesBean> getUserShares() {
        return userShares;
    }

    /**
     * approFlag: 当前用户是否已点赞
     */
    public static class UserSharesBean {
        private String id;
        private String articleFace;
        private String title;
        private String bookName;
        private String content;
        private String createTime;
        private int shareAdmireNum;//赞同数
        private int rewardNum;//赞赏数
        private int commentNum;//评论数
        private boolean approFlag;

        public String getId() {
            return id;
        }

        public String getArticleFace() {
            return articleFace;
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

        public String getCreateTime() {
            return createTime;
        }

        public int getShareAdmireNum() {
            return shareAdmireNum;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public boolean isApproFlag() {
            return approFlag;
        }
    }
}
