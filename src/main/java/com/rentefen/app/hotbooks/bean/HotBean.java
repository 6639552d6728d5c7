/*
 * Holds one page of shared books as a list of BookListBean. Each entry has the basic book facts,
 * borrow and reader counts, the address of the copy, and the sharer's nickname and avatar.
 * BookListBean is the base of the entry types in SearchBean and CategoryHotBookBean, so any field
 * added or removed here changes those lists too.
 */
package com.rentefen.app.hotbooks.bean;

import java.util.List;

/**
 * HOT书单：一页分享的书
 */
public class HotBean {

    private List<BookListBean> bookList;

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public static class BookListBean {
        private String id;
        private String name;
        private String author;
        private String bookFace;
        /**
         * Primitive ints, so a missing count reads as 0.
         */
        private int borrowNum;//借阅次数
        private int readUserNum;//读过的人数
        /**
         * Both nested objects are null when unset; check them before use.
         */
        private ShareAddressBean shareAddress;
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

        public int getBorrowNum() {
            return borrowNum;
        }

        public int getReadUserNum() {
            return readUserNum;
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
         * 分享这本书的用户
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
