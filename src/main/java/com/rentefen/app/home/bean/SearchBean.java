package com.rentefen.app.home.bean;

import java.util.List;

/**
 * 图书检索结果
 */
public class SearchBean {
    private List<BookInfoBean> bookInfo;

    public List<BookInfoBean> getBookInfo() {
        return bookInfo;
    }

    public static class BookInfoBean {
        private String id;
        private String name;
        private String author;
        private String bookFace;
        private int borrowNum;
        private int readUserNum;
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
         * 分享地址
         */
        public static class ShareAddressBean {
            private String address;

            public String getAddress() {
                return address;
            }
        }

        /**
         * 分享人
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
