/*
 * Describes one book in full: a single BookInfoBean holding descriptive strings, integer counts
 * and status codes, the address where the shared copy is kept, and the user who shared it. The
 * nested types have getters only and no setters, so their values come from whatever fills the
 * private fields.
 */
package com.rentefen.app.hotbooks.bean;

/**
 * 书籍详情
 */
public class BookDetailsBean {

    private BookInfoBean bookInfo;

    public BookInfoBean getBookInfo() {
        return bookInfo;
    }

    /**
     * Does not extend HotBean.BookListBean. It repeats several of its fields (id, name, author,
     * bookFace, borrowNum, readUserNum) and adds the detail fields, so a change to one class is
     * not picked up by the other.
     */
    public static class BookInfoBean {
        private String id;
        private String name;
        private String author;
        private String bookFace;//封面
        private String wishes;//分享者的心愿
        private String intro;//简介
        private String translator;//译者
        private String publisher;//出版社
        /**
         * Unlike its camelCase neighbours the field name is all capitals; anything matching these
         * fields by name must use ISBN exactly.
         */
        private String ISBN;
        private String foreignName;//外文名
        private String format;//开本
        /**
         * The publication date stays a plain string and is never parsed here.
         */
        private String publishDate;//出版时间
        private String paper;//用纸
        /**
         * Counts are primitive ints, so a missing value reads as 0, never null.
         */
        private int borrowNum;//借阅次数
        private int readUserNum;//读过的人数
        /**
         * Only 1 and 2 are listed; the unset default 0 matches neither binding.
         */
        private int pack;//1 精装, 2 平装
        /**
         * 0 is also the int default, so an unset status reads the same as 0.
         */
        private int borrowStatus;//0 我想看, 1 可借阅
        private int wantStatus;//1 已在想看书单中
        private int versionNum;//版次
        private int pageNo;//页数
        private int groupNum;//套装数量
        private int wordsNum;//字数
        /**
         * Both nested objects stay null when unset; check them before reading the address or the
         * sharer.
         */
        private ShareAddressBean shareAddress;
        private CreateUserBean createUser;//分享者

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

        public String getWishes() {
            return wishes;
        }

        public String getIntro() {
            return intro;
        }

        public String getTranslator() {
            return translator;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getISBN() {
            return ISBN;
        }

        public String getForeignName() {
            return foreignName;
        }

        public String getFormat() {
            return format;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public String getPaper() {
            return paper;
        }

        public int getBorrowNum() {
            return borrowNum;
        }

        public int getReadUserNum() {
            return readUserNum;
        }

        public int getPack() {
            return pack;
        }

        public int getBorrowStatus() {
            return borrowStatus;
        }

        public int getWantStatus() {
            return wantStatus;
        }

        public int getVersionNum() {
            return versionNum;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public int getWordsNum() {
            return wordsNum;
        }

        public ShareAddressBean getShareAddress() {
            return shareAddress;
        }

        public CreateUserBean getCreateUser() {
            return createUser;
        }

        /**
         * 书所在的地址
         */
        public static class ShareAddressBean {
            private String address;

            public String getAddress() {
                return address;
            }
        }

        /**
         * 分享这本书的用户，keeping 表示我是否已关注他
         */
        public static class CreateUserBean {
            /**
             * Only this sharer type carries an id; the one in HotBean has just a nickname and an
             * avatar.
             */
            private String id;
            private String nickName;
            private String userHeadImg;
            /**
             * A primitive boolean, so it reads false when unset.
             */
            private boolean keeping;

            public String getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserHeadImg() {
                return userHeadImg;
            }

            public boolean isKeeping() {
                return keeping;
            }
        }
    }
}
