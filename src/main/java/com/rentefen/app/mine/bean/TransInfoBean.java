/*
 * Detail of a book waiting to be passed on or not yet returned. Its only nested bean reuses
 * ShareAddressBean from the bookcircle package for the return address.
 */
package com.rentefen.app.mine.bean;

import com.rentefen.app.bookcircle.bean.ShareAddressBean;

/**
 * 待传递 / 未归还图书详情
 */
public class TransInfoBean {

    private BookInfoBean bookInfo;

    public BookInfoBean getBookInfo() {
        return bookInfo;
    }

    public static class BookInfoBean {
        private String bookFace;
        private String name;
        private String wishes;//推荐语
        private int borrowNum;
        private int readUserNum;
        /**
         * A raw string; no date parsing happens here.
         */
        private String checkTime;//归还时间
        /**
         * The upper-case field name is kept as is, and getISBN matches it.
         */
        private String ISBN;
        private ShareAddressBean shareAddress;//归还地址

        public String getBookFace() {
            return bookFace;
        }

        public String getName() {
            return name;
        }

        public String getWishes() {
            return wishes;
        }

        public int getBorrowNum() {
            return borrowNum;
        }

        public int getReadUserNum() {
            return readUserNum;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getISBN() {
            return ISBN;
        }

        public ShareAddressBean getShareAddress() {
            return shareAddress;
        }
    }
}
