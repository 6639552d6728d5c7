/*
 * Holds the four lists of a user's bookcase, each of its own small entry type with an id, a cover
 * and a type-specific status. Each list starts as an empty ArrayList, so a getter returns an empty
 * list rather than null unless the field is later set to null.
 */
package com.rentefen.app.mine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的书架：我的图书、在阅图书、待阅图书、想读的图书
 */
public class BookCaseBean {

    /**
     * The initial lists let a section with no books be iterated without a null check.
     */
    private List<UserBookBean> userBook = new ArrayList<>();
    private List<ReadingBookBean> readingBook = new ArrayList<>();
    private List<WaitBookBean> waitBook = new ArrayList<>();
    private List<WantBookBean> wantBook = new ArrayList<>();

    public List<UserBookBean> getUserBook() {
        return userBook;
    }

    public List<ReadingBookBean> getReadingBook() {
        return readingBook;
    }

    public List<WaitBookBean> getWaitBook() {
        return waitBook;
    }

    public List<WantBookBean> getWantBook() {
        return wantBook;
    }

    /**
     * 我的图书 status: 0 待审核, 1/3 已上架, 2 未通过, 4 传递中, 5 收藏
     */
    public static class UserBookBean {
        private String id;
        private String bookFace;
        /**
         * Codes 1 and 3 mean the same, so a check for shelved books must test both.
         */
        private int status;
        /**
         * Only meaningful together with status 2.
         */
        private String reason;//未通过原因

        public String getId() {
            return id;
        }

        public String getBookFace() {
            return bookFace;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }
    }

    /**
     * 在阅图书 richTime: 剩余天数，负数为逾期天数
     */
    public static class ReadingBookBean {
        private String id;
        private String bookFace;
        /**
         * 3 means three days left, -2 means two days overdue, and 0, also the unset value, is
         * neither.
         */
        private int richTime;

        public String getId() {
            return id;
        }

        public String getBookFace() {
            return bookFace;
        }

        public int getRichTime() {
            return richTime;
        }
    }

    /**
     * 待阅图书 status 3: 领取中，receiveType 0 自取 1 快递
     */
    public static class WaitBookBean {
        private String id;
        private String bookFace;
        /**
         * Only 3 is listed; other values have no stated meaning here.
         */
        private int status;
        /**
         * Only 0 and 1 are listed, and 0 is also the unset default.
         */
        private int receiveType;

        public String getId() {
            return id;
        }

        public String getBookFace() {
            return bookFace;
        }

        public int getStatus() {
            return status;
        }

        public int getReceiveType() {
            return receiveType;
        }
    }

    /**
     * 想读的图书 borrowStatus: 0 不可借, 1 可借阅
     */
    public static class WantBookBean {
        private String id;
        private String bookFace;
        /**
         * 0 is both not borrowable and the unset default, so a missing value reads as not
         * borrowable.
         */
        private int borrowStatus;

        public String getId() {
            return id;
        }

        public String getBookFace() {
            return bookFace;
        }

        public int getBorrowStatus() {
            return borrowStatus;
        }
    }
}
