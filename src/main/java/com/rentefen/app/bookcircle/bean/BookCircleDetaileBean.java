/*
 * Holds one post's detail: the post with its author, address, images, counters and the books it
 * recommends, plus its list of comments. Nested types share simple names with other classes but
 * differ by scope. ReadingShareBean here is not BookCircleBean.ReadingShareBean, and the author,
 * commenter and book-owner types each carry different fields. approFlag is the only value with a
 * setter, so it can be changed on the loaded object while every other value stays as received.
 */
package com.rentefen.app.bookcircle.bean;

import java.util.List;

/**
 * 书评详情：书评本身（含推荐的书）与评论列表
 */
public class BookCircleDetaileBean {
    /**
     * Refers to the nested BookCircleDetaileBean.ReadingShareBean below, not the list bean's class
     * of the same name, so the two cannot be assigned to each other.
     */
    private ReadingShareBean readingShare;
    private List<CommentsBean> comments;

    public ReadingShareBean getReadingShare() {
        return readingShare;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * 书评
     */
    public static class ReadingShareBean {
        /**
         * Resolves to ReadingShareBean.UserBean, the only user type in this file that carries an
         * id.
         */
        private UserBean user;
        private ShareAddressBean shareAddress;
        private String createTime;
        private String title;
        private String bookName;
        /**
         * Image addresses in display order; the list is null unless filled from outside.
         */
        private List<String> articleImg;
        private String content;
        private int readNum;
        private int shareAdmireNum;
        private int commentNum;
        private int rewardNum;
        private boolean keeping;
        /**
         * Both booleans default to false when not filled.
         */
        private boolean approFlag;
        /**
         * Books attached to the post; each one carries its own address and owner, independent of
         * the post's author and shareAddress.
         */
        private List<RecommendBean> recommend;

        public UserBean getUser() {
            return user;
        }

        public ShareAddressBean getShareAddress() {
            return shareAddress;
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

        public List<String> getArticleImg() {
            return articleImg;
        }

        public String getContent() {
            return content;
        }

        public int getReadNum() {
            return readNum;
        }

        public int getShareAdmireNum() {
            return shareAdmireNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public boolean isKeeping() {
            return keeping;
        }

        public boolean isApproFlag() {
            return approFlag;
        }

        /**
         * The only setter in the bean. It changes this in-memory object only; nothing here sends
         * the change anywhere.
         */
        public void setApproFlag(boolean approFlag) {
            this.approFlag = approFlag;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        /**
         * 书评作者
         */
        public static class UserBean {
            private String id;
            private String userHeadImg;
            private String nickName;

            public String getId() {
                return id;
            }

            public String getUserHeadImg() {
                return userHeadImg;
            }

            public String getNickName() {
                return nickName;
            }
        }

        /**
         * 书评引用（推荐）的书
         */
        public static class RecommendBean {
            private String id;
            private String name;
            private String author;
            private String bookFace;
            /**
             * The book's own location, separate from the post's shareAddress.
             */
            private ShareAddressBean shareAddress;
            /**
             * Counters default to 0 when not filled.
             */
            private int borrowNum;
            private int readUserNum;
            /**
             * The owner has only a nickname and avatar, no id.
             */
            private CreateUserBean createUser;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getBookFace() {
                return bookFace;
            }

            public ShareAddressBean getShareAddress() {
                return shareAddress;
            }

            public int getBorrowNum() {
                return borrowNum;
            }

            public int getReadUserNum() {
                return readUserNum;
            }

            public CreateUserBean getCreateUser() {
                return createUser;
            }

            /**
             * 书的主人
             */
            public static class CreateUserBean {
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
    }

    /**
     * 评论
     */
    public static class CommentsBean {
        /**
         * CommentsBean.UserBean has no id, so a comment's author can only be shown, not
         * identified, from this data.
         */
        private UserBean user;
        private String content;
        /**
         * A plain string; this class does not parse or check its format.
         */
        private String createTime;

        public UserBean getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * 评论人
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
}
